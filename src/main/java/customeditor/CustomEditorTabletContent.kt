/*
 * Stacks every music unit from the editor state in one centred column so they are all visible
 * together. Each unit is drawn by showPageSelector with the same view model, click, name and
 * settings callbacks, current index and category.
 */
package customeditor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import com.obraria.musiciankit.customeditor.ExerciseEditorViewModel
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState

/**
 * Holds the star-projected states and the callbacks. The states are read only through
 * tabletEditorState and tabletCategory, and everything is forwarded unchanged to each
 * showPageSelector call.
 */
internal class CustomEditorTabletContent(
	private val editorState: State<*>,
	private val viewModel: ExerciseEditorViewModel,
	private val onUnitClick: (Any?, Any?) -> Unit,
	private val currentIndex: Int,
	private val onNameChange: (String, String) -> Unit,
	private val onSettingsChange: (String, String) -> Unit,
	private val categoryState: MutableState<*>
) {
	@Composable
	fun Content(padding: PaddingValues) {
		Column(
			modifier = Modifier.padding(padding),
			verticalArrangement = Arrangement.spacedBy(space = 8.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// Every unit is shown at once, each taking an equal share of the height
			for (musicUnit in tabletEditorState(editorState).value) {
				// Modifier.weight is usable here only because this call sits inside Column's
				// ColumnScope lambda. For example, with three units the height left after the two
				// 8dp gaps (16dp) is split into three equal parts.
				showPageSelector(
					musicUnit = musicUnit,
					viewModel = viewModel,
					onUnitClick = onUnitClick,
					tabletModifier = Modifier.weight(weight = 1f),
					currentIndex = currentIndex,
					onNameChange = onNameChange,
					category = tabletCategory(categoryState),
					onSettingsChange = onSettingsChange
				)
			}
		}
	}
}
