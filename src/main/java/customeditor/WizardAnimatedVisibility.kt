/*
 * Shows a floating action button that reports its fixed event through onEvent when tapped, with
 * its icon drawn by WizardTitleContent using titleRes.
 */
package customeditor

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import model.EditorEvent

internal class WizardAnimatedVisibility(
	private val onEvent: (EditorEvent, Any?) -> Unit,
	private val event: EditorEvent,
	private val titleRes: Int
) {
	/**
	 * The second argument is always null, so handlers get the event without a payload.
	 */
	private fun sendEvent(onEvent: (EditorEvent, Any?) -> Unit, event: EditorEvent) =
		onEvent.invoke(event, null)

	@Composable
	fun Content(scope: AnimatedVisibilityScope) {
		FloatingActionButton(
			onClick = { sendEvent(onEvent, event) },
			content = {
				WizardTitleContent(
					descriptionRes = titleRes
				).Content()
			}
		)
	}
}
