/*
 * Renders the editor for a custom exercise, and the window size class decides whether it is a
 * one-page-at-a-time wizard or a layout showing all pages side by side. Both layouts share one
 * ExerciseEditorViewModel and collect the same three flows from it: the list of pages, the
 * save-button state and the name validation. Saving goes through a name dialog that opens only
 * when the save-button state asks for it. PageSelector maps each EditorPage to its page
 * composable. The private wrappers at the end forward to page functions that take the current
 * Composer plus trailing flag arguments.
 */
package customeditor

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obraria.musiciankit.customeditor.ExerciseEditorViewModel
import com.obraria.musiciankit.customeditor.CustomExerciseEditorViewModelKt
import androidx.compose.runtime.currentComposer
import app.data2.GeneralSettingsViewModel as CustomExerciseAlleVikEditorLogic
import app.data2.RhythmSettingsPresenter as CustomExerciseRhythmEditorLogic
import music.config.TrainingState as GeneralSettingsModel
import com.obraria.musiciankit.model.EntityId
import app.course.model.ExerciseDetails
import kotlinx.coroutines.launch
import app.editor.SettingsScreen as EditorPage
import app.editor.SettingsGroup as EditorPages
import app.editor.MusicUnitClassifier as ExerciseTypes
import app.editor.MusicUnitEvent
import app.editor.ToastEvent
import app.editor.ValidationResult
import app.training.ExerciseType
import app.allevik.CategoryNames
import app.theme.ThemedContent
import app.theme.TrainingTheme
import app.customeditor.signatures.SignatureSelectorPage
import rhythmtraining.R as RhythmTrainingR
import common.R as CommonR
import app.editor.EditorUnit
import app.customeditor.generalsettings.GeneralSettingsPageKt
import app.customeditor.generalsettings.RhythmSettingsPageKt
import customeditor.patterns.RhythmPatternSelectorPageKt
import customeditor.units.UnitClickListener
import customeditor.units.UnitSelectorPageKt
import app.customeditor.views.WizardBottomBarKt
import music.config.PlaybackListener
import music.config.TrainingState
import music.config.ValueListener

/**
 * The default viewModel is built during composition from categoryId and id, using the current
 * composer. The same instance is handed to whichever layout is chosen, so switching between wizard
 * and tablet mode on resize keeps the edited state.
 */
@Composable
fun ThemedCustomExerciseEditor(
    sizeClass: WindowSizeClass,
    categoryId: Int,
    id: EntityId?,
    onSaved: () -> Unit,
    openKnrEditor: (Int, ExerciseDetails?) -> Unit,
    openUnitEditor: (MusicUnitEvent, EntityId?) -> Unit,
    deleteUnit: (MusicUnitEvent, EntityId) -> Unit,
    upPressed: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ExerciseEditorViewModel = CustomExerciseEditorViewModelKt.createViewModel(categoryId, id, currentComposer, 0),
) {
    // Rhythm categories get the RhythmTraining theme and all others the AlleVik theme, so the FAB,
    // top bar and pages below all draw with the category's colors.
    ThemedContent(getThemeForCategory(categoryId)) {
        val widthSizeClass = sizeClass.widthSizeClass
        val heightSizeClass = sizeClass.heightSizeClass
        // Narrow screens and short landscape screens get the step-by-step wizard
        if (widthSizeClass == WindowWidthSizeClass.Compact ||
            (widthSizeClass >= WindowWidthSizeClass.Medium && heightSizeClass == WindowHeightSizeClass.Compact)
        ) {
            // For example, a phone in landscape (Expanded width, Compact height) and a phone in
            // portrait (Compact width) both land here.
            CustomEditorWizardMode(
                categoryId,
                modifier,
                viewModel,
                onSaved,
                openKnrEditor,
                openUnitEditor,
                deleteUnit,
                upPressed
            )
        } else {
            // Reached only when the width is Medium or wider and the height is not Compact, for
            // example Medium width with Medium height.
            CustomEditorTabletMode(
                categoryId,
                modifier,
                viewModel,
                onSaved,
                openKnrEditor,
                openUnitEditor,
                deleteUnit,
                upPressed
            )
        }
    }
}

/**
 * Shows one editor page at a time in a pager that the user cannot swipe. Moving between pages is
 * done with the bottom bar's previous and next actions or the system back button, and saving runs
 * through the name dialog.
 */
@Composable
fun CustomEditorWizardMode(
    categoryId: Int,
    modifier: Modifier = Modifier,
    viewModel: ExerciseEditorViewModel,
    onSaved: () -> Unit,
    openKnrEditor: (Int, ExerciseDetails?) -> Unit,
    openUnitEditor: (MusicUnitEvent, EntityId?) -> Unit,
    deleteUnit: (MusicUnitEvent, EntityId) -> Unit,
    upPressed: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Remembered without a key, so the type is computed from the categoryId seen when this
    // composable first enters composition.
    val exerciseType by remember { mutableStateOf(ExerciseTypes.INSTANCE.typeOf(categoryId)) }
    // The mode is used by the FAB, so a new unit opens in the editor kind that matches this
    // category.
    val editorMode = resolveSelectorMode(categoryId, exerciseType)
    // Until the view model emits, an empty EditorPages yields zero pages, so the pager shows
    // nothing and the FAB's last-page test cannot match.
    val editorPages by viewModel.getSettingsFlow().collectAsStateWithLifecycle(EditorPages(emptyList()))
    // Starts as NoToast. The bottom bar receives this state and hands it back through onSave when
    // tapped, so the tap handler reacts to whatever state is current.
    val saveButtonState by viewModel.getItemsFlow().collectAsStateWithLifecycle(ToastEvent.NoToast.INSTANCE)
    var showNameDialog by remember { mutableStateOf(false) }
    // Starts as Good, so the dialog shows no validation error before the first emission.
    val nameValidation by viewModel.getUiState().collectAsStateWithLifecycle(ValidationResult.Good)

    // Cancel calls resetName and then hides the dialog. Confirm calls save, then onSaved, then
    // hides the dialog, so the save is requested before the caller is told about it.
    if (showNameDialog) {
        renderNameDialog(
            viewModel.name,
            nameValidation,
            viewModel::updateName,
            {
                viewModel.resetName()
                showNameDialog = false
            },
            {
                viewModel.save()
                onSaved()
                showNameDialog = false
            })
    }
    // Read during this composition and used for the bottom bar's page display and the FAB's
    // last-page test.
    val pageCount = editorPages.pageCount
    // The lambda reads editorPages each time the pager asks for its count, so the page count
    // follows later emissions of the settings flow.
    val pagerState = rememberPagerState { editorPages.pageCount }
    // derivedStateOf makes readers recompose only when the result flips, which happens on reaching
    // or leaving page 0. Going from page 2 to page 1 keeps it true; going from 1 to 0 turns it
    // false. At that point the handler is disabled and back presses fall through to outer
    // handlers.
    val canGoBack by remember { derivedStateOf { pagerState.currentPage > 0 } }
    BackHandler(canGoBack) {
        // animateScrollToPage suspends, so it runs in the remembered coroutine scope instead of
        // the callback itself.
        scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
    }

    // The pager consumes the Scaffold insets before adding IME padding, so the keyboard inset is
    // not counted twice. beyondViewportPageCount 2 keeps up to two pages on each side composed, so
    // their collected state survives page changes.
    Scaffold(modifier = modifier,
        topBar = {
            EditorTopBar(upPressed)
        },
        bottomBar = {
            wizardBottomBar(
                pageCount,
                pagerState.currentPage,
                { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) } },
                { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } },
                { buttonState ->
                    if (buttonState is ToastEvent.HiddenToast) {
                        // Only HiddenToast opens the name dialog. ToastResource shows a message
                        // instead, and any other state, such as NoToast, does nothing on tap.
                        showNameDialog = true
                    } else if (buttonState is ToastEvent.ToastResource) {
                        // The resource ID is handed to Toast, which resolves the string itself.
                        Toast.makeText(context, buttonState.textResId, Toast.LENGTH_LONG).show()
                    }
                },
                saveButtonState)
        },
        floatingActionButton = {
            AnimatedVisibility(
                visible = pagerState.settledPage == pageCount - 1 && exerciseType != ExerciseType.INTERVAL,
                enter = fadeIn(tween(100, easing = LinearEasing)) + slideInHorizontally { it / 2 },
                exit = fadeOut(tween(100, easing = LinearEasing)) + slideOutHorizontally { it / 2 },
            ) {
                // Shown only when the settled page is the last page and the type is not INTERVAL.
                // settledPage waits until scrolling stops; with three pages it appears once page 2
                // settles. A null id asks for a new unit.
                FloatingActionButton(onClick = { openUnitEditor(editorMode, null) }) {
                    // The description text comes from fabContentDescription, chosen by whether the
                    // category is a rhythm category.
                    Icon(Icons.Default.Add, contentDescription = fabContentDescription(categoryId))
                }
            }
        }
    ) { paddings ->
        // Pages are switched only through the bottom bar buttons
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(paddings)
                .consumeWindowInsets(paddings)
                .windowInsetsPadding(WindowInsets.ime),
            beyondViewportPageCount = 2,
            userScrollEnabled = false,
        ) { page ->
            PageSelector(
                editorPages.pages[page],
                viewModel,
                openKnrEditor,
                Modifier.fillMaxSize(),
                categoryId,
                openUnitEditor,
                exerciseType,
                deleteUnit
            )
        }
    }
}

/**
 * Uses the same flows, name dialog and save handling as wizard mode. It lays every page out at
 * once in a Row, so it has no pager, no page count and no back handling.
 */
@Composable
fun CustomEditorTabletMode(
    categoryId: Int,
    modifier: Modifier = Modifier,
    viewModel: ExerciseEditorViewModel,
    onSaved: () -> Unit,
    openKnrEditor: (Int, ExerciseDetails?) -> Unit,
    openUnitEditor: (MusicUnitEvent, EntityId?) -> Unit,
    deleteUnit: (MusicUnitEvent, EntityId) -> Unit,
    upPressed: () -> Unit,
) {
    val context = LocalContext.current
    val exerciseType by remember { mutableStateOf(ExerciseTypes.INSTANCE.typeOf(categoryId)) }
    val editorMode = resolveSelectorMode(categoryId, exerciseType)
    // While this is the empty initial EditorPages, the Row below draws no pages.
    val editorPages by viewModel.getSettingsFlow().collectAsStateWithLifecycle(EditorPages(emptyList()))
    val saveButtonState by viewModel.getItemsFlow().collectAsStateWithLifecycle(ToastEvent.NoToast.INSTANCE)
    var showNameDialog by remember { mutableStateOf(false) }
    val nameValidation by viewModel.getUiState().collectAsStateWithLifecycle(ValidationResult.Good)

    // Same cancel and confirm order as in wizard mode: resetName or save, then onSaved, then the
    // dialog is hidden.
    if (showNameDialog) {
        renderNameDialog(
            viewModel.name,
            nameValidation,
            viewModel::updateName,
            {
                viewModel.resetName()
                showNameDialog = false
            },
            {
                viewModel.save()
                onSaved()
                showNameDialog = false
            })
    }

    // Only the Scaffold padding is applied to the Row, unlike the pager in wizard mode, which also
    // pads for the IME.
    Scaffold(modifier = modifier,
        topBar = {
            EditorTopBar(upPressed)
        },
        bottomBar = {
            // All pages are visible at once, so the bar only offers saving
            wizardBottomBar(
                1,
                0,
                { },
                { },
                { buttonState ->
                    if (buttonState is ToastEvent.HiddenToast) {
                        // A HiddenToast state opens the name dialog here, exactly as in wizard
                        // mode.
                        showNameDialog = true
                    } else if (buttonState is ToastEvent.ToastResource) {
                        // A ToastResource state shows its message for Toast.LENGTH_LONG.
                        Toast.makeText(context, buttonState.textResId, Toast.LENGTH_LONG).show()
                    }
                },
                saveButtonState)
        },
        floatingActionButton = {
            if (exerciseType != ExerciseType.INTERVAL) {
                // Shown on every page here, since all pages are visible; it is hidden only for
                // INTERVAL exercises.
                FloatingActionButton(onClick = { openUnitEditor(editorMode, null) }) {
                    Icon(Icons.Default.Add, contentDescription = fabContentDescription(categoryId))
                }
            }
        }
    ) { paddings ->
        Row(
            modifier = Modifier
                .padding(paddings)
                .fillMaxSize()
        ) {
            // Each page takes weight 1f, so three pages each take a third of the width.
            editorPages.pages.forEach { page ->
                PageSelector(
                    page,
                    viewModel,
                    openKnrEditor,
                    Modifier.weight(1f),
                    categoryId,
                    openUnitEditor,
                    exerciseType,
                    deleteUnit
                )
            }
        }
    }
}

/**
 * A top bar with an empty title and a back arrow that calls upPressed, drawn in the theme's
 * primary color.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EditorTopBar(upPressed: () -> Unit) {
    TopAppBar(
        title = { Text("") },
        navigationIcon = {
            IconButton(onClick = upPressed) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary,
            titleContentColor = Color.White
        ))
}

/**
 * The explicit categoryId check runs first, so category 13 yields SilentUnit even when
 * isRhythmCategory would also match it. Other rhythm categories get UnknownUnit, and everything
 * else wraps its ExerciseType in TypedMusicUnit.
 */
private fun resolveSelectorMode(categoryId: Int, exerciseCategory: ExerciseType): MusicUnitEvent {
    return when {
        categoryId == 13 -> MusicUnitEvent.SilentUnit.INSTANCE
        CategoryNames.isRhythmCategory(categoryId) -> MusicUnitEvent.UnknownUnit.INSTANCE
        else -> MusicUnitEvent.TypedMusicUnit(exerciseCategory)
    }
}

/**
 * The theme is chosen by the same isRhythmCategory test used for the selector mode and the FAB
 * description.
 */
@Composable
private fun getThemeForCategory(categoryId: Int): TrainingTheme {
    return if (CategoryNames.isRhythmCategory(categoryId)) TrainingTheme.RhythmTraining else TrainingTheme.AlleVik
}

/**
 * Picks the FAB's accessibility text from two string resources, based on whether the category is a
 * rhythm category.
 */
@Composable
private fun fabContentDescription(categoryId: Int): String {
    return if (CategoryNames.isRhythmCategory(categoryId)) {
        stringResource(RhythmTrainingR.string.ear_training_fab)
    } else {
        stringResource(CommonR.string.rhythm_training_fab)
    }
}

/**
 * The caller's modifier is passed straight through, so the page fills the screen inside the pager
 * and takes an equal share of the width inside the Row.
 */
@Composable
private fun PageSelector(
    page: EditorPage,
    viewModel: ExerciseEditorViewModel,
    openKnrEditor: (Int, ExerciseDetails?) -> Unit,
    modifier: Modifier,
    categoryId: Int,
    openUnitEditor: (MusicUnitEvent, EntityId?) -> Unit,
    exerciseType: ExerciseType,
    deleteUnit: (MusicUnitEvent, EntityId) -> Unit,
) {
    when (page) {
        // Only this page receives openKnrEditor and, through the wrapper, the view model's
        // clearSelection.
        EditorPage.GeneralSettings -> PageGeneralSettings(viewModel, openKnrEditor, modifier)

        // The rhythm settings page receives only the view model and modifier.
        EditorPage.GeneralSettingsRhythm -> PageGeneralSettingsRhythm(viewModel, modifier)

        // Needs categoryId and exerciseType so PageUnits can derive the same editor mode the FAB
        // uses.
        EditorPage.UnitSelector -> {
            PageUnits(viewModel,
                categoryId,
                openUnitEditor,
                exerciseType,
                deleteUnit,
                modifier)
        }

        // Pattern edits and deletes always use UnknownUnit, whatever the category.
        EditorPage.PatternSelector -> {
            PagePatterns(viewModel, openUnitEditor, deleteUnit, modifier)
        }

        // The signatures page gets the view model and modifier only.
        EditorPage.SignatureSelector -> PageSignatures(viewModel, modifier)
    }
}

/**
 * The state comes from getErrorFlow and starts as Loading. A spinner fills the page's space until
 * a real model arrives.
 */
@Composable
private fun PageGeneralSettings(
    viewModel: ExerciseEditorViewModel,
    openKnrEditor: (Int, ExerciseDetails?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val settings by viewModel.getErrorFlow().collectAsStateWithLifecycle(GeneralSettingsModel.Loading)
    if (settings is GeneralSettingsModel.Loading) {
        LoadingView(modifier)
    } else {
        // Any non-loading state must be the AlleVik model, and editorLogic must be the
        // ear-training logic; otherwise the casts throw ClassCastException.
        generalSettingsPage(settings as GeneralSettingsModel.AlleVik,
            modifier,
            viewModel.getEditor() as CustomExerciseAlleVikEditorLogic,
            viewModel::clearSelection,
            openKnrEditor)
    }
}

/**
 * Any state that is not Loading must be RhythmTraining, and getEditor must return
 * CustomExerciseRhythmEditorLogic, or the casts below throw ClassCastException.
 */
@Composable
private fun PageGeneralSettingsRhythm(viewModel: ExerciseEditorViewModel, modifier: Modifier = Modifier) {
    val settings by viewModel.getErrorFlow().collectAsStateWithLifecycle(GeneralSettingsModel.Loading)
    if (settings is GeneralSettingsModel.Loading) {
        LoadingView(modifier)
    } else {
        RhythmSettingsPage(settings as GeneralSettingsModel.RhythmTraining,
            modifier,
            viewModel.getEditor() as CustomExerciseRhythmEditorLogic)
    }
}

/**
 * Centers a spinner inside whatever bounds the caller's modifier gives, for example one weighted
 * column in tablet mode.
 */
@Composable
private fun LoadingView(modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * The units come from getDataFlow and start as an empty list. A click selects a unit by id through
 * onUnitClick; edit and delete pass the unit's id with UnknownUnit.
 */
@Composable
private fun PagePatterns(
    viewModel: ExerciseEditorViewModel,
    openUnitEditor: (MusicUnitEvent, EntityId?) -> Unit,
    deleteUnit: (MusicUnitEvent, EntityId) -> Unit,
    modifier: Modifier = Modifier,
) {
    val units by viewModel.getDataFlow().collectAsStateWithLifecycle(emptyList())

    RhythmPatternSelectorPage(units,
        modifier,
        { unit -> viewModel.onUnitClick(unit.id) },
        { unit -> openUnitEditor(MusicUnitEvent.UnknownUnit.INSTANCE, unit.id) },
        { unit -> deleteUnit(MusicUnitEvent.UnknownUnit.INSTANCE, unit.id) })
}

/**
 * The list starts empty until selectorFlow emits. Picking a signature forwards it to setSignature.
 */
@Composable
private fun PageSignatures(viewModel: ExerciseEditorViewModel, modifier: Modifier = Modifier) {
    val signatures by viewModel.selectorFlow.collectAsStateWithLifecycle(emptyList())
    SignatureSelectorPage(signatures, modifier) { s ->
        viewModel.setSignature(s)
    }
}

/**
 * The editor mode is derived again from categoryId and exerciseType, so the edit and delete
 * callbacks match the FAB's mode. The view model itself is passed as the UnitClickListener.
 */
@Composable
private fun PageUnits(
    viewModel: ExerciseEditorViewModel,
    categoryId: Int,
    openUnitEditor: (MusicUnitEvent, EntityId?) -> Unit,
    exerciseType: ExerciseType,
    deleteUnit: (MusicUnitEvent, EntityId) -> Unit,
    modifier: Modifier = Modifier,
) {
    val units by viewModel.getDataFlow().collectAsStateWithLifecycle(emptyList())
    val editorMode = resolveSelectorMode(categoryId, exerciseType)

    UnitSelectorPage(
        categoryId,
        units,
        modifier,
        { unit -> openUnitEditor(editorMode, unit.id) },
        { unit -> deleteUnit(editorMode, unit.id) },
        viewModel)
}

// The editor pages written in decompiled Java take the Composer as their last arguments (changed flags 0:
// nothing known as stable).

@Composable
private fun generalSettingsPage(model: TrainingState.AlleVik, modifier: Modifier, listener: PlaybackListener,
                                clearKnr: () -> Unit, openKnrEditor: (Int, ExerciseDetails?) -> Unit) =
    GeneralSettingsPageKt.generalSettingsPage(model, modifier, listener, clearKnr, openKnrEditor, currentComposer, 0, 0)

/**
 * The editor logic is passed as the page's ValueListener, so edits on this page go straight to
 * that object.
 */
@Composable
private fun RhythmSettingsPage(model: TrainingState.RhythmTraining, modifier: Modifier, listener: ValueListener) =
    RhythmSettingsPageKt.RhythmSettingsPage(model, modifier, listener, currentComposer, 0, 0)

/**
 * The callback order matches the lambdas built in PagePatterns: click, then edit, then delete.
 */
@Composable
private fun RhythmPatternSelectorPage(units: List<EditorUnit>, modifier: Modifier, onClicked: (EditorUnit) -> Unit,
                                      onEdit: (EditorUnit) -> Unit, onDelete: (EditorUnit) -> Unit) =
    RhythmPatternSelectorPageKt.RhythmPatternSelectorPage(units, modifier, onClicked, onEdit, onDelete, currentComposer, 0, 0)

/**
 * unitType receives the categoryId from PageUnits, and listener receives the view model.
 */
@Composable
private fun UnitSelectorPage(unitType: Int, units: List<EditorUnit>, modifier: Modifier, onEdit: (EditorUnit) -> Unit,
                             onDelete: (EditorUnit) -> Unit, listener: UnitClickListener) =
    UnitSelectorPageKt.UnitSelectorPage(unitType, units, modifier, onEdit, onDelete, listener, currentComposer, 0, 0)

/**
 * Passes one trailing flag, while the other wrappers pass two. Tablet mode calls it with pageCount
 * 1 and currentPage 0 and no-op navigation callbacks.
 */
@Composable
private fun wizardBottomBar(pageCount: Int, currentPage: Int, onPrevious: () -> Unit, onNext: () -> Unit,
                            onSave: (ToastEvent) -> Unit, saveButton: ToastEvent) =
    WizardBottomBarKt.wizardBottomBar(pageCount, currentPage, onPrevious, onNext, onSave, saveButton, currentComposer, 0)
