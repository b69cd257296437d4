/*
 * Draws a single icon tinted from the current theme, with an accessibility description built from
 * the constructor's resource id by iconDescription.
 */
package customeditor

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter

internal class CustomEditorTabletTitle(private val descriptionRes: Int) {
	@Composable
	fun Content() {
		// contentColorFor derives the tint from the scheme's onSurface colour, so it follows theme
		// changes.
		Icon(
			painter = rememberVectorPainter(S.a_2.a(R.a_2.a)),
			contentDescription = iconDescription(descriptionRes),
			tint = contentColorFor(MaterialTheme.colorScheme.onSurface)
		)
	}
}
