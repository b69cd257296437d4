/*
 * Backs the custom exercise editor by choosing a rhythm or a general settings presenter from the
 * mode at construction, then forwarding unit clicks, signature toggles, selection clearing and the
 * data flows to it. The editable name is Compose state, and each change is re-validated into a
 * StateFlow. At init, the name loaded by the presenter's fetch becomes both the current and the
 * last valid name. Saving builds the exercise from the presenter under the current name, stores it
 * and then runs a backup. The nested factory builds the view model with the SavedStateHandle that
 * the lifecycle library supplies.
 */
package com.obraria.musiciankit.customeditor

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.GeneralSettingsViewModel
import app.data2.RhythmSettingsPresenter
import app.editor.SettingsGroup
import app.editor.ValidationResult
import app.allevik.CategoryNames
import app.exercise.save.CustomExerciseSaveRepository
import music.config.PlaybackListener
import customeditor.units.UnitClickListener
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.signature.Signature
import app.editor.SettingsScreen
import app.editor.EditorUnit
import app.editor.ToastEvent
import app.exercise.save.CustomExerciseSaveModel
import music.config.TrainingState
import editor.EditorView
import backup.BackupPerformer

class ExerciseEditorViewModel(
    private val mode: Int,
    id: EntityId?,
    private val repository: EditorView,
    private val saver: CustomExerciseSaveRepository,
    private val backupPerformer: BackupPerformer,
    state: SavedStateHandle,
) : ViewModel(), UnitClickListener {

    /**
     * The presenter type is fixed for the instance's life, so the casts in clearSelection,
     * selectorFlow and setSignature do nothing or yield an empty flow when the other presenter was
     * built.
     */
    private val editorState = if (CategoryNames.isRhythmCategory(mode)) {
        RhythmSettingsPresenter(mode, id, repository, state)
    } else {
        GeneralSettingsViewModel(mode, id, repository, state)
    }

    /**
     * Built from mode alone, so it depends only on the constructor property and not on
     * editorState.
     */
    private val _settingsFlow = MutableStateFlow<SettingsGroup>(createSettingsGroup())

    /**
     * Holds the name last loaded by fetch; resetName restores it and the validator compares
     * against it.
     */
    private var lastValidName = ""

    var name by mutableStateOf("")

    /**
     * Must stay below editorState, because property initializers run in declaration order and
     * getDefault needs the presenter.
     */
    private val _dataFlow = editorState.getDefault()

    /**
     * snapshotFlow emits whenever the Compose name state changes, and mapLatest cancels a
     * validation still running for an older name. WhileSubscribed(5000) keeps the upstream alive
     * for five seconds after the last collector leaves, and collectors see Good until the first
     * validation finishes.
     */
    private val _uiState = snapshotFlow { name }
        .mapLatest(::validateExerciseName)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ValidationResult.Good)

    init {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared; setting name
        // in the callback also triggers a new validation.
        viewModelScope.launch {
            editorState.fetch {
                name = it
                lastValidName = it
            }
        }
    }

    /**
     * Only a presenter that implements PlaybackListener reacts here, and it receives null as the
     * new setting.
     */
    fun clearSelection() {
        (editorState as? PlaybackListener)?.onKeysRootSettingsChanged(null)
    }

    fun getEditor() = editorState

    fun getSettingsFlow(): Flow<SettingsGroup> = _settingsFlow

    fun getUiState(): StateFlow<ValidationResult> = _uiState

    val selectorFlow: Flow<List<Signature>>
        get() {
            // Non-rhythm presenters yield a flow that completes without emitting.
            val rs = editorState as? RhythmSettingsPresenter ?: return flowOf()
            return rs.saveButton
        }

    fun getDataFlow(): Flow<List<EditorUnit>> = _dataFlow as Flow<List<EditorUnit>>

    fun getItemsFlow(): Flow<ToastEvent> = editorState.getPrimary() as Flow<ToastEvent>

    fun getErrorFlow(): Flow<TrainingState> = editorState.getSecondary() as Flow<TrainingState>

    /**
     * Check current name to be of minimum length and not duplicated
     */
    private suspend fun validateExerciseName(value: String): ValidationResult {
        // Length is checked first, so a name of one or two characters is TooShort whatever the
        // repository holds; an empty name has count 0, falls outside 1..2 and is not reported as
        // TooShort.
        return when {
                value.count() in 1 .. 2 -> ValidationResult.TooShort
                !repository.nameExists(value, mode) && value != lastValidName -> ValidationResult.Duplicate
                else -> ValidationResult.Good
        }
    }

    /**
     * Save this exercise
     */
    fun save() {
        // The exercise is taken from the presenter before the coroutine starts, so later name
        // edits do not change what this call saves; the backup begins only after saveExercise
        // returns.
        val exercise = editorState.getByKey(this.name)
        viewModelScope.launch {
            saver.saveExercise(exercise, null)
            backupPerformer.performBackup()
        }
    }

    override fun onUnitClick(id: EntityId) {
        editorState.onUnitClick(id)
    }

    fun setSignature(signature: Signature) {
        (editorState as? RhythmSettingsPresenter)?.toggleSignature(signature)
    }

    fun resetName() {
        // Discards the user's edit; the snapshotFlow above then re-validates the restored name.
        this.name = lastValidName
    }

    fun updateName(input: String) {
        this.name = input
    }


    private fun createSettingsGroup() = if (CategoryNames.isRhythmCategory(mode)) {
        SettingsGroup(listOf(SettingsScreen.GeneralSettingsRhythm, SettingsScreen.SignatureSelector, SettingsScreen.PatternSelector))
    } else {
        SettingsGroup(listOf(SettingsScreen.GeneralSettings, SettingsScreen.UnitSelector))
    }

    class Factory(
        private val mode: Int,
        private val id: EntityId?,
        private val repository: EditorView,
        private val saver: CustomExerciseSaveRepository,
        private val backupPerformer: BackupPerformer,
    ) : AbstractSavedStateViewModelFactory() {

        /**
         * key and modelClass are not consulted; handle is the saved state that the lifecycle
         * library scopes to this ViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            return ExerciseEditorViewModel(mode, id, repository, saver, backupPerformer, handle) as T
        }
    }
}
