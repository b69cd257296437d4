/*
 * Renders one music unit per pager page. The unit is chosen by page index from the editor state
 * and passed, with the shared view model, callbacks and category, to showPageSelector at full
 * width.
 */
package customeditor

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obraria.musiciankit.customeditor.ExerciseEditorViewModel
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState

internal class WizardPageContent(
	private val viewModel: ExerciseEditorViewModel,
	private val onUnitClick: (Any?, Any?) -> Unit,
	private val currentIndex: Int,
	private val onNameChange: (String, String) -> Unit,
	private val onSettingsChange: (String, String) -> Unit,
	private val editorState: State<*>,
	private val category: MutableState<*>
) {
	/**
	 * As a PagerScope extension it is called from a pager's page lambda. page indexes the unit
	 * list directly with no bounds check, so it must lie within that list.
	 */
	@Composable
	fun PagerScope.Content(page: Int) {
		// One unit per pager page
		showPageSelector(
			musicUnit = wizardEditorState(editorState).value[page],
			viewModel = viewModel,
			onUnitClick = onUnitClick,
			tabletModifier = Modifier.fillMaxWidth(),
			currentIndex = currentIndex,
			onNameChange = onNameChange,
			category = wizardCategory(category),
			onSettingsChange = onSettingsChange
		)
	}
}
