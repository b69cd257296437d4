/*
 * Backs a two-step editor for guitar and bass tunings. It keeps the editable FretboardEditorModel
 * in a StateFlow, exposed as LiveData, alongside a separate mutable list of string models holding
 * open-string MIDI codes. Each edit first writes that list and then calls updateState, which
 * publishes the list's leading entries as the tuning, so the list must be written before
 * updateState runs. onNextPressed moves from configuration to tuning and then saves on
 * viewModelScope, reporting progress through SaveState; playback goes to the MIDI player, which is
 * released when the view model is cleared.
 */
package app.fretboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.core.ScoreData
import app.instrument.ClefType
import app.instrument.InstrumentRepository as InstrumentRepository2
import app.instrument.InstrumentType2
import app.instrument.Tuning
import app.instrument2.DomainInstrument
import app.instrument2.DomainInstrumentFretboardConfig
import app.instrument2.InstrumentRepository
import app.music.theory.Note
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import midi.player.AlleVikMidiPlayer
import midi.player.PlaybackEvents
import app.record.type.InstrumentType2 as MidiProgram

class TuningViewModel(
    private val repository: InstrumentRepository,
    private val fretboardNameGenerator: FretboardNameGenerator,
    private val perfectEarInstrumentRepository: InstrumentRepository2,
    private val player: AlleVikMidiPlayer
): ViewModel() {

    companion object {
        /**
         * previousFret and nextFret clamp every string code to the range between these two notes,
         * so repeated presses stop at them instead of running past.
         */
        private val lowerLimit = Note.C_NOTE_BUILDER.build(1).toMidi().toInt()
        private val upperLimit = Note.B_NOTE_BUILDER.build(5).toMidi().toInt()
    }

    private val stateFlow = MutableStateFlow(createDefaultState())
    private val stateLiveData = stateFlow.asLiveData()
    /**
     * Working copy that outlives state changes: updateState only hides trailing entries, so
     * lowering the string count and raising it again brings back their earlier codes unless
     * resetStrings overwrote them.
     */
    private val stringModels = Tuning.presets.standardGuitar().openStrings.mapIndexed { index, code -> StringModel(index, code) }.toMutableList()
    val screenState = MutableLiveData(EditorMode.Configuration)
    private val saveState = MutableLiveData(SaveState.Idle)
    var instrumentName = ""
        private set
    private var selectedId: EntityId? = null
    private var isEditing = false

    val saveStateLiveData: MutableLiveData<SaveState>
        get() = saveState

    val stateLiveDataFlow: LiveData<FretboardEditorModel>
        get() = stateLiveData

    private fun createDefaultState(): FretboardEditorModel {
        val tuning = Tuning.presets.defaultGuitar()

        return FretboardEditorModel(
            name = "",
            type = InstrumentType2.Guitar,
            clef = ClefType.Treble8,
            fretsCount = tuning.frets - 1,
            tuning = tuning.openStrings.mapIndexed { index, code -> StringModel(index, code) }
        )
    }

    /**
     * Requires both a preferred clef and a fretboard config, and throws if either is null; it also
     * sets instrumentName from the loaded name as a side effect.
     */
    private fun mapToState(instrument: DomainInstrument): FretboardEditorModel {
        return FretboardEditorModel(
            name = instrument.name,
            type = instrument.type,
            clef = instrument.preferredClef!!,
            fretsCount = instrument.fretboardConfig!!.frets,
            tuning = instrument.fretboardConfig!!.openStrings.mapIndexed { i, code -> StringModel(i, code) }
        ).also {
            instrumentName = it.name
        }
    }

    /**
     * Maps the editor type to the ordinal of the matching MIDI program, used as the playback
     * category; only guitar and bass are handled, and any other type throws when playback is
     * requested.
     */
    private val instrumentType
        get() = when (stateFlow.value.type) {
            InstrumentType2.Guitar -> MidiProgram.ACOUSTIC_GUITAR_STEEL.ordinal
            InstrumentType2.BassGuitar -> MidiProgram.ACOUSTIC_BASS.ordinal
            else -> error("Hmmm")
        }

    /**
     * isBlank also covers whitespace, so a name like "  " is replaced by a generated one.
     */
    private fun resolveName(state: FretboardEditorModel): String {
        if (state.name.isBlank()) {
            return fretboardNameGenerator.generateName(state)
        }
        return state.name
    }

    private fun previousFret(fret: Int): Int {
        return (fret - 1).coerceAtLeast(lowerLimit)
    }

    private fun nextFret(fret: Int): Int {
        return (fret + 1).coerceAtMost(upperLimit)
    }

    /**
     * Publishes the first newFretCount entries; toList copies the subList view, so later in-place
     * writes to stringModels don't leak into emitted state. Passing newModel lets type, clef and
     * tuning change in a single emission, and a count larger than the list throws.
     */
    private fun updateState(newFretCount: Int, newModel: FretboardEditorModel?) {
        val sublist: List<StringModel> = stringModels.subList(0, newFretCount).toList()
        stateFlow.value = (newModel ?: stateFlow.value).copy(tuning = sublist)
    }

    /**
     * Saving is set synchronously before the coroutine starts, and Saved is set only after
     * createCustomInstrument returns, so a throwing call leaves the state at Saving.
     */
    private fun saveTuning() {
        saveState.value = SaveState.Saving
        viewModelScope.launch {
            repository.createCustomInstrument(
                selectedId = selectedId,
                name = resolveName(stateFlow.value),
                type = InstrumentType2.entries[stateFlow.value.type.ordinal],
                clef = stateFlow.value.clef,
                fretboardConfig = DomainInstrumentFretboardConfig(
                    strings = stateFlow.value.stringCount,
                    frets = stateFlow.value.fretsCount,
                    openStrings = stateFlow.value.tuning.map { it.code }
                )
            )
            saveState.value = SaveState.Saved
        }
    }

    /**
     * For bass, the count picks the 4-, 5- or 6-string preset and overwrites only that many
     * leading entries, and any other count throws. Guitar strings are reset only when
     * resetGuitarTuning is true, so applyFretCount keeps custom guitar codes.
     */
    private fun resetStrings(instrumentType: InstrumentType2, fretCount: Int, resetGuitarTuning: Boolean) {
        if (instrumentType == InstrumentType2.BassGuitar) {
            val tuning = when(fretCount) {
                4 -> Tuning.presets.fourStringBass()
                5 -> Tuning.presets.fiveStringBass()
                6 -> Tuning.presets.sixStringBass()
                else -> error("Shouldn't happen for bass guitar")
            }
            tuning.openStrings.forEachIndexed { index, code -> stringModels[index] = StringModel(index, code) }
        } else if (resetGuitarTuning) {
            Tuning.presets.standardGuitar().openStrings.forEachIndexed { index, code ->
                stringModels[index] = StringModel(index, code)
            }
        }
    }

    fun applyFretCount(count: Int) {
        resetStrings(stateFlow.value.type, count, false)
        updateState(count, null)
    }

    fun deleteSelected() {
        saveState.value = SaveState.Saving
        viewModelScope.launch {
            selectedId?.let { perfectEarInstrumentRepository.deleteCustomInstrument(it) }
            saveState.value = SaveState.Saved
        }
    }

    /**
     * selectedId is assigned before the null check, so loading null clears any previous selection.
     */
    fun loadInstrument(id: EntityId?) {
        viewModelScope.launch {
            selectedId = id
            if (id == null) {
                return@launch
            }
            // Copies the loaded strings into stringModels before emitting the state, so later
            // edits start from the loaded codes; a null result leaves the editor unchanged.
            repository.hideInstrument(id)?.let { instrument ->
                mapToState(instrument).let { state ->
                    state.tuning.forEachIndexed { index, stringModel ->
                        stringModels[index] = stringModel.copy()
                    }
                    stateFlow.value = state
                }
            }

        }
    }

    /**
     * Shifts every entry, including hidden ones, and each is clamped separately; a string already
     * at lowerLimit stays put while the others drop, which changes the intervals between them.
     */
    fun moveAllStringsDown() {
        stringModels.forEachIndexed { i, stringModel ->
            stringModels[i] = stringModel.copy(code = previousFret(stringModel.code))
        }
        updateState(stateFlow.value.stringCount, null)
    }

    fun moveAllStringsUp() {
        stringModels.forEachIndexed { i, stringModel ->
            stringModels[i] = stringModel.copy(code = nextFret(stringModel.code))
        }
        updateState(stateFlow.value.stringCount, null)
    }

    fun showConfiguration() {
        screenState.value = EditorMode.Configuration
    }

    fun setClef(clef: ClefType) {
        stateFlow.value = stateFlow.value.copy(clef = clef)
    }

    fun setFretCount(count: Int) {
        stateFlow.value = stateFlow.value.copy(fretsCount = count)
    }

    fun setName(newName: String) {
        stateFlow.value = stateFlow.value.copy(name = newName)
    }

    /**
     * Only Configuration and Tuning are expected, and a null or any other mode throws.
     */
    fun onNextPressed() {
        when (screenState.value) {
            EditorMode.Configuration -> screenState.value = EditorMode.Tuning
            EditorMode.Tuning -> saveTuning()
            else -> error("This should not happen!!!")
        }
    }

    fun save() {
        saveTuning()
    }

    /**
     * Reads the code from the published tuning but writes into stringModels at the same index; for
     * example, code 40 becomes 39 unless 40 is already lowerLimit.
     */
    fun decrementStringFret(stringModel: StringModel) {
        val index = stringModel.index
        val original = stateFlow.value.tuning[index].code
        stringModels[index] = stringModels[index].copy(code = previousFret(original))
        updateState(stateFlow.value.stringCount, null)
    }

    fun incrementStringFret(stringModel: StringModel) {
        val index = stringModel.index
        val original = stateFlow.value.tuning[index].code
        stringModels[index] = stringModels[index].let { model -> model.copy(code = nextFret(original)) }
        updateState(stateFlow.value.stringCount, null)
    }

    /**
     * Returning early on the same type keeps user edits from being overwritten by presets. A
     * switch resets to 6 standard guitar strings with Treble8 or 4 bass strings with the Bass
     * clef, then emits the new type, clef and tuning together.
     */
    fun setInstrumentType(type: InstrumentType2) {
        if (stateFlow.value.type == type) {
            return
        }

        val fretCount = if (type == InstrumentType2.BassGuitar) 4 else 6
        val clef = when(type) {
            InstrumentType2.Guitar -> ClefType.Treble8
            InstrumentType2.BassGuitar -> ClefType.Bass
            else -> error("Can't happen!")
        }
        val newModel = stateFlow.value.copy(type = type, clef = clef)
        resetStrings(type, fretCount, true)
        updateState(fretCount, newModel)
    }

    /**
     * Tags the score with instrumentType, so an unsupported instrument type throws here before
     * anything is scheduled.
     */
    fun playString(stringModel: StringModel) {
        val event = PlaybackEvents.createScore(0, 120, stringModel.code.toByte()).apply {
            categoryIndex = instrumentType
        }
        player.scheduleItem("single_note", event)
    }

    fun sendTuning() {
        val score = ScoreData(instrumentType, 120)
        // The codes are reversed, so the notes are appended from the last string back to the
        // first.
        PlaybackEvents.appendNotes(score, 4, *stateFlow.value.tuning.map { it.code.toByte() }.reversed().toByteArray())
        player.scheduleItem("tuning", score)
    }

    fun setEditing(editing: Boolean) {
        this.isEditing = editing
    }

    /**
     * The player is released here and must not be scheduled on after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        player.release()
    }
}
