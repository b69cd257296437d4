/*
 * Keeps the edit state for a custom rhythm exercise as three state flows: the training config, the
 * set of checked unit ids, and the set of enabled time signatures. Each setter also writes its
 * value to the SavedStateHandle, and fetch restores from there or else loads from EditorView or
 * builds defaults. The items flow joins the repository units with the selection and signatures,
 * and on each emission refills rhythmItems, itemsById and itemsByKey. Unit clicks rely on those
 * caches to select or clear related units, and getPrimary validates the pair of sets into a
 * save-button state.
 */
package app.data2

import androidx.lifecycle.SavedStateHandle
import app.exercise.save.CustomExerciseSaveModel
import app.exercise.save.RhythmCustomExerciseSaveModel
import app.hash.FlagCodec
import app.hash.isMultiple
import app.hash.markDivisible
import app.hash.sumWeights
import app.editor.MusicUnitClassifier
import app.editor.IntervalTables
import app.training.ExerciseType
import music.NoteUtils
import app.rhythm.DEFAULT_SIGNATURE
import app.rhythm.denominator
import app.rhythm.numerator
import app.rhythm.values as signatureValues
import app.resourceids.R
import app.signature.Signature
import app.signature.SignatureKind
import music.config.TrainingState as GeneralSettingsModel
import music.config.ValueListener
import app.editor.EditorUnit
import app.editor.ToastEvent as SaveButton
import customeditor.units.UnitClickListener
import com.obraria.musiciankit.model.EntityId
import editor.EditorView
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

/**
 * Rhythm edit screen state machine. Holds three orthogonal observables:
 * - [model]: training-specific config (question count, bars, tempo, ties)
 * - [selection]: which rhythm units are checked by the user
 * - [signatures]: which time signatures (ratios) are enabled
 *
 * Auto-toggling logic: selecting a single natural note also selects the unit
 * at its index when nothing from that index up is selected; deselecting a
 * single non-natural note clears the related units below it. Units made of
 * several notes are checked against every enabled time signature.
 */
internal class RhythmSettingsPresenter(
    private val trainingId: Int,
    private val entityId: EntityId?,
    private val repository: EditorView,
    private val savedStateHandle: SavedStateHandle
) :
    ValueListener, UnitClickListener, DataSource {

    // region - Primary model (main training config)
    
    private val modelState = MutableStateFlow<GeneralSettingsModel>(GeneralSettingsModel.Loading)
    
    /**
     * Stays Loading until fetch calls setModel, so every handler that casts this to RhythmTraining
     * needs fetch to have finished first.
     */
    private val model: GeneralSettingsModel get() = modelState.value
    
    /**
     * Every change goes through here so that the "model" key in the saved state matches the flow
     * that the UI observes.
     */
    private fun setModel(model: GeneralSettingsModel) {
        modelState.value = model
        savedStateHandle["model"] = model
    }

    // endregion

    // region - Selection and signatures (rhythm items + time signatures)

    private val selectionState = MutableStateFlow<Set<EntityId>>(emptySet())
    
    private val selection: Set<EntityId> get() = selectionState.value
    
    /**
     * The saved state stores the set as an array under "selectionValue", and fetch turns it back
     * into a set.
     */
    private fun setSelection(selection: Set<EntityId>) {
        selectionState.value = selection
        savedStateHandle["selectionValue"] = selection.toTypedArray()
    }

    /**
     * Starts with DEFAULT_SIGNATURE alone, and toggleSignature never lets this set become empty.
     */
    private val signatureState = MutableStateFlow<Set<Int>>(setOf(DEFAULT_SIGNATURE))
    
    private val signatures: Set<Int> get() = signatureState.value
    
    private fun setSignatures(signatures: Set<Int>) {
        signatureState.value = signatures
        savedStateHandle["signatures"] = signatures.toIntArray()
    }

    // endregion

    private suspend fun loadItem(
        trainingId: Int,
        entityId: EntityId,
        fetchName: (String?) -> Unit
    ): GeneralSettingsModel.RhythmTraining {
        // Sets the name, selection and signatures as side effects before the model is built, so
        // those flows emit before modelState leaves Loading.
        val editorModel = repository.loadExercise(entityId)
        val exerciseItem = editorModel.exercise
        fetchName(exerciseItem.name)
        savedStateHandle["name"] = exerciseItem.name

        // The cast is unchecked, so a non-EntityId element would only fail later when it is read.
        setSelection(editorModel.selectedEntities as Set<EntityId>)
        setSignatures(exerciseItem.signatures.toSet())

        // The mode index packs two switches: bit1 drives rests and bit2 drives ties.
        val flags = FlagCodec.fromFlags(exerciseItem.modeIndex)
        
        // The exercise record fields are reused under other names: rootIndex holds the question
        // count, lowestNote the bar count, and a repeatCount of -1 means no preferred tempo.
        return GeneralSettingsModel.RhythmTraining(
            category = trainingId,
            questionCount = exerciseItem.rootIndex,
            barsCount = exerciseItem.lowestNote,
            restsEnabled = flags.bit1Set,
            showTies = trainingId != 7,
            tiesEnabled = flags.bit2Set,
            preferredTempoEnabled = exerciseItem.repeatCount != -1,
            preferredTempoValue = exerciseItem.repeatCount
        )
    }

    /**
     * Emits the full signature list once; saveButton recombines it each time the enabled set
     * changes.
     */
    private val ratios: Flow<List<Signature>> = flowOf(createRatioList())

    val saveButton: Flow<List<Signature>> = combine(
        signatureState,
        ratios
    ) { currentSignatures, options ->
        options.map {
            // Marks each option as selected by value membership, so the order of the list stays
            // the same as in createRatioList.
            it.copy(
                selected = it.value in currentSignatures
            )
        }
    }

    /**
     * These three caches are refilled only when the items flow emits, so clicks and validation
     * read whatever the last collected emission left here.
     */
    private var rhythmItems: List<EditorUnit> = emptyList()
    
    private var itemsById: Map<EntityId, EditorUnit> = emptyMap()
    
    /**
     * Only single-note units are keyed here, by their one note byte; if two units share a note,
     * the later one in the list wins.
     */
    private var itemsByKey: Map<Byte, EditorUnit> = emptyMap()

    private val items: Flow<List<EditorUnit>> = combine(
        repository.unitsFlow(MusicUnitClassifier.INSTANCE.typeOf(trainingId)),
        selectionState,
        signatureState
    ) { units, selection, signatures ->
        val flagged = units.map {
            EditorUnit(
                id = it.id,
                name = it.name,
                isSelected = it.id in selection,
                isCustom = it.isCustom,
                data = it.data,
                isRhythm = MusicUnitClassifier.INSTANCE.typeOf(trainingId) == ExerciseType.RHYTHM
            )
        }.withSelectionFlags(signatures)

        // Caching inside the combine lambda is what fills itemsById, which toggleSelection and the
        // validators dereference with !!.
        rhythmItems = flagged
        itemsById = flagged.associateBy { it.id }
        itemsByKey = flagged.filter {
            it.data.notes.size == 1
        }.associateBy { it.data.notes[0] }
        flagged
    }

    /**
     * Pairs each signature value with SignatureKind.all() at the same index, so that list has to
     * be at least as long as signatureValues.
     */
    private fun createRatioList(): List<Signature> = signatureValues.asList().mapIndexed { index, signature ->
        Signature(
            value = signature,
            type = SignatureKind.all()[index],
            selected = false
        )
    }

    /**
     * Restoring requires both "model" and "selectionValue". Signatures fall back to the current
     * set, and the name is reported only if it was saved.
     */
    override suspend fun fetch(fetchName: (String?) -> Unit) {
        if (savedStateHandle.contains("model") && savedStateHandle.contains("selectionValue")) {
            val restoredModel: GeneralSettingsModel = savedStateHandle.get<GeneralSettingsModel>("model")!!
            setModel(restoredModel)
            
            val restoredSelection: Array<EntityId> = savedStateHandle.get<Array<EntityId>>("selectionValue")!!
            setSelection(restoredSelection.toSet())
            
            val sigsBundle: IntArray = savedStateHandle.get<IntArray>("signatures") ?: signatures.toIntArray()
            setSignatures(sigsBundle.toSet())
            
            val name: String? = savedStateHandle.get<String>("name")
            if (name != null) {
                fetchName(name)
            }
            return
        }

        // With no entityId this is a new exercise and gets defaults; otherwise the stored exercise
        // is loaded.
        val newModel = if (entityId == null) {
            defaultModel(trainingId)
        } else {
            loadItem(trainingId, entityId, fetchName)
        }

        setModel(newModel)
    }

    override fun getDefault(): Flow<List<EditorUnit>> = items

    override fun onUnitClick(id: EntityId) {
        toggleSelection(id)
    }

    /**
     * Recomputes the toast state whenever either the selection or the signatures change.
     */
    override fun getPrimary(): Flow<SaveButton> = combine(
        selectionState,
        signatureState,
        ::validateRhythm
    )

    override fun getSecondary(): Flow<GeneralSettingsModel> = modelState

    /**
     * Builds the record to persist. Ties count only when the toggle is both shown and on, the
     * tempo becomes null when disabled, and signatures are sorted.
     */
    override fun getByKey(name: String): CustomExerciseSaveModel {
        val currentModel = model as GeneralSettingsModel.RhythmTraining
        return RhythmCustomExerciseSaveModel(
            entityId,
            name,
            trainingId,
            currentModel.questionCount,
            selection.toList(),
            currentModel.restsEnabled,
            currentModel.showTies && currentModel.tiesEnabled,
            currentModel.barsCount,
            signatures.sorted().toIntArray(),
            (currentModel.preferredTempoValue).takeIf { currentModel.preferredTempoEnabled }
        )
    }

    /**
     * Flips membership first and then runs the neighbor rules, so those rules see the selection
     * that already includes the change.
     */
    private fun toggleSelection(entityId: EntityId) {
        val wasSelected = selection.contains(entityId)
        
        if (wasSelected) {
            setSelection(selection - setOf(entityId))
        } else {
            setSelection(selection + setOf(entityId))
        }

        // Throws if the items flow has not yet emitted a unit with this id.
        val unit = itemsById[entityId]!!
        
        if (!wasSelected) {
            selectNeighbors(unit)
        } else {
            deselectNeighbors(unit)
        }
    }

    /**
     * When a single natural note is selected, also selects the unit found at
     * its index, provided nothing from that index up is selected yet.
     * Units of several notes have their ratio selection adjusted instead.
     */
    private fun selectNeighbors(unit: EditorUnit) {
        val notes = unit.data.notes
        
        // Only a single note that passes NoteUtils.isDotted triggers the auto-select; a multi-note
        // unit goes to the ratio check with marking allowed.
        if (notes.size == 1 && NoteUtils.isDotted(notes[0])) {
            if (isNotOverlapping(notes[0])) {
                val neighbor = itemsByKey[NoteUtils.toIndex(notes[0])]
                if (neighbor != null) {
                    setItemSelected(neighbor, true)
                    return
                }
            }
        } else if (notes.size > 1) {
            adjustRatioSelection(unit, false)
        }
    }

    /**
     * When a single non-natural note is deselected, removes its neighbors and
     * mirrors (if not needed elsewhere) and re-checks ratio constraints.
     */
    private fun deselectNeighbors(unit: EditorUnit) {
        val notes = unit.data.notes
        
        // Walks indices from category-1 down to 0 and clears both the neighbor and the neighbor of
        // the alternate at each index, each only when it is selected and isNotOverlapping allows
        // it.
        if (notes.size == 1 && !NoteUtils.isDotted(notes[0])) {
            for (i in NoteUtils.category(notes[0]) - 1 downTo 0) {
                val index = i.toByte()
                val neighbor = NoteUtils.neighbor(index)
                val neighbor2 = NoteUtils.neighbor(NoteUtils.getAlternate(index))
                
                val first = itemsByKey[neighbor]
                if (first != null && isSelected(first) && isNotOverlapping(neighbor)) {
                    setItemSelected(first, false)
                }
                
                val second = itemsByKey[neighbor2]
                if (second != null && isSelected(second) && isNotOverlapping(neighbor2)) {
                    setItemSelected(second, false)
                }
            }
            
            // After clearing single units, every still-selected multi-note unit is checked again
            // with noMarking, so one that lost its remainder filler is deselected rather than
            // re-marked.
            for (item in rhythmItems) {
                if (item.isSelected && item.data.notes.size > 1) {
                    adjustRatioSelection(item, true)
                }
            }
        }
    }

    /**
     * Scans keys from toIndex(key) through 5 and returns true only when no unit keyed in that
     * range is selected; missing keys count as unselected.
     */
    private fun isNotOverlapping(key: Byte): Boolean {
        var isOverlapping = false
        for (i in NoteUtils.toIndex(key) until 6) {
            isOverlapping = isOverlapping or (itemsByKey[i.toByte()]?.let(::isSelected) ?: false)
        }
        return !isOverlapping
    }

    private fun isSelected(unit: EditorUnit): Boolean = unit.id in selection

    private fun setItemSelected(unit: EditorUnit, selected: Boolean) {
        setSelection(
            if (selected) selection + unit.id else selection - unit.id
        )
    }

    /**
     * For every enabled signature the unit does not fill evenly, makes sure a
     * single-note unit covering the remainder is selected. With [noMarking]
     * the unit itself is deselected instead.
     */
    private fun adjustRatioSelection(
        unit: EditorUnit,
        noMarking: Boolean
    ) {
        // For each enabled signature the unit does not fill evenly, finds the remainder and looks
        // for a single-note unit to cover it. For 3/4 the bar is 4/4*3 = 3.0, and a unit weighing
        // 2.0 leaves 3 - floor(3/2)*2 = 1.0.
        val totalRate = unit.data.notes.sumWeights()
        
        // Sorted order makes the marking deterministic when several signatures need a filler.
        for (signature in signatures.sorted().toIntArray()) {
            val sign = (4f / denominator(signature) * numerator(signature)).toDouble()
            
            if (totalRate.isMultiple(sign)) {
                continue
            }
            
            val timeRate = sign - floor(sign / totalRate).toInt() * totalRate
            var needToMark = false
            
            val matching = ArrayList<EditorUnit>()
            // Scans single-note units from heaviest to lightest. The first whose weight nearly
            // divides the remainder is taken, and every lighter item after it that isn't dotted is
            // added too.
            for (item in sortedSingleItems) {
                val itemTotalRate = item.data.notes.sumWeights()
                if (needToMark && !NoteUtils.isDotted(item.data.notes[0])) {
                    matching.add(item)
                }
                
                if (!needToMark && isNearInteger(itemTotalRate, timeRate)) {
                    matching.add(item)
                    needToMark = true
                }
            }
            
            if (matching.isEmpty()) {
                continue
            }
            
            val currentSelection = selection
            // If any candidate is already selected, the remainder counts as covered and nothing
            // changes for this signature.
            val selected = matching.any { item -> currentSelection.any { item.id == it } }
            
            if (selected) {
                continue
            }
            
            if (noMarking) {
                for (index in 0 until rhythmItems.size) {
                    if (rhythmItems[index].id == unit.id) {
                        setItemSelected(rhythmItems[index], false)
                    }
                }
            } else {
                // Selects the heaviest matching candidate by looking it up again in itemsByKey
                // through its note byte.
                val toMark = matching[0]
                
                itemsByKey[toMark.data.notes[0]]?.let {
                    setItemSelected(it, true)
                }
            }
        }
    }

    /**
     * True when the duration is at most the remainder and fits into it a near-whole number of
     * times. 0.5 into 1.0 gives ratio 2.0 and passes, while 0.75 into 1.0 gives 1.33 and fails.
     */
    private fun isNearInteger(duration: Double, remainder: Double): Boolean {
        if (duration > remainder) {
            return false
        }
        if (duration == remainder) {
            return true
        }
        val ratio = remainder / duration
        return abs(ratio - ratio.roundToInt()) < 0.05
    }

    /**
     * Every unit starts unmarked, and markDivisible fills the shared array once per enabled
     * signature; each unit's isEnabled is copied from its final mark.
     */
    private fun List<EditorUnit>.withSelectionFlags(signatures: Set<Int>): List<EditorUnit> {
        val rates = DoubleArray(size) { this[it].data.notes.sumWeights() }
        val selections = signatures.sorted().toIntArray()
        val marked = BooleanArray(size) { false }
        
        for (selection in selections) {
            rates.markDivisible(selection, marked)
        }
        
        return this.mapIndexed { index, item ->
            item.copy(isEnabled = marked[index])
        }
    }

    private fun validateRhythm(
        selection: Set<EntityId>,
        signatures: Set<Int>
    ): SaveButton {
        // With an empty selection or no signatures the other checks are skipped, and the result is
        // NoToast.
        val hasAligned = selection.isNotEmpty() && signatures.isNotEmpty()
        // Holds true when at least one note in the selection is played, not a rest.
        val allIntervalsValid = containsNonPlayable(selection)
        val allRatiosConsistent = allAligned(selection, signatures.sorted().toIntArray())
        
        if (!hasAligned) {
            return SaveButton.NoToast.INSTANCE
        } else if (allIntervalsValid && allRatiosConsistent) {
            // When both checks pass the toast is hidden. Otherwise the rest message takes
            // precedence over the signature message.
            return SaveButton.HiddenToast.INSTANCE
        } else if (!allIntervalsValid) {
            return SaveButton.ToastResource(R.string.onlyOneItemNeedsToBeChecked)
        } else {
            return SaveButton.ToastResource(R.string.noUnitUsedNeedsToHaveADenominatorThatPlaysMusic)
        }
    }

    /**
     * Empty caches give false. A single unit must align with every signature. With several units,
     * each signature needs at least one aligned unit. An empty selection gives true.
     */
    private fun allAligned(
        selection: Set<EntityId>,
        signatures: IntArray
    ): Boolean {
        if (itemsById.isEmpty()) {
            return false
        }
        
        if (selection.size == 1) {
            var aligned = true
            for (signature in signatures) {
                val unit = itemsById[selection.first()]!!
                aligned = aligned and isAligned(unit, signature)
            }
            return aligned
        }
        if (selection.size > 1) {
            for (signature in signatures) {
                var anyAligned = false
                for (id in selection) {
                    val unit = itemsById[id]!!
                    anyAligned = anyAligned or isAligned(unit, signature)
                }
                if (!anyAligned) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * The flag stays true only while every note of every selected unit is a rest, and the inverted
     * result is returned.
     */
    private fun containsNonPlayable(selection: Set<EntityId>): Boolean {
        if (itemsById.isEmpty()) {
            return false
        }
        
        var playable = true
        for (id in selection) {
            val unit = itemsById[id]!!
            val notes = unit.data.notes
            for (note in notes) {
                playable = playable and NoteUtils.isRest(note)
            }
        }
        return !playable
    }

    /**
     * Compares the unit's total weight against the bar length for this signature; for 6/8 that
     * length is 4/8*6 = 3.0.
     */
    private fun isAligned(unit: EditorUnit, signature: Int): Boolean {
        val totalRate = unit.data.notes.sumWeights()
        return totalRate.isMultiple(
            (4f / denominator(signature) * numerator(signature)).toDouble()
        )
    }

    /**
     * Recomputed from rhythmItems on every read, so it always reflects the last emitted unit list.
     */
    private val sortedSingleItems: List<EditorUnit>
        get() = rhythmItems.filter { it.data.notes.size == 1 }
            .sortedByDescending { it.data.notes.sumWeights() }

    override fun onRestsChanged(enabled: Boolean) {
        val currentModel = model as GeneralSettingsModel.RhythmTraining
        setModel(currentModel.copy(restsEnabled = enabled))
    }

    override fun onTiesChanged(enabled: Boolean) {
        val currentModel = model as GeneralSettingsModel.RhythmTraining
        setModel(currentModel.copy(tiesEnabled = enabled))
    }

    override fun onPreferredTempoToggled(enabled: Boolean) {
        val currentModel = model as GeneralSettingsModel.RhythmTraining
        setModel(currentModel.copy(preferredTempoEnabled = enabled))
    }

    override fun onPreferredTempoValueChanged(fraction: Float) {
        val currentModel = model as GeneralSettingsModel.RhythmTraining
        // Maps the slider fraction linearly onto whole tempo values: 0 gives 30, 0.5 gives 169,
        // and 1 gives 308.
        val tempoInt = (fraction * 278f + 30f).roundToInt()
        setModel(currentModel.copy(preferredTempoValue = tempoInt))
    }

    override fun onBarCountChanged(index: Int) {
        val currentModel = model as GeneralSettingsModel.RhythmTraining
        // index must be a valid index into IntervalTables.shortSteps.
        setModel(currentModel.copy(barsCount = IntervalTables.INSTANCE.shortSteps[index]))
    }

    override fun onQuestionCountChanged(index: Int) {
        // The question count is written for both AlleVik and RhythmTraining models; any other
        // state, such as Loading, is ignored.
        when (val currentModel = model) {
            is GeneralSettingsModel.AlleVik -> {
                setModel(currentModel.copy(questionCount = IntervalTables.INSTANCE.allValues[index]))
            }
            is GeneralSettingsModel.RhythmTraining -> {
                setModel(currentModel.copy(questionCount = IntervalTables.INSTANCE.allValues[index]))
            }
            else -> {}
        }
    }

    /**
     * Enabling adds the value. Disabling is skipped when it is the only signature left, so at
     * least one always stays enabled.
     */
    fun toggleSignature(signature: Signature) {
        val currentSignatures = signatures
        
        if (currentSignatures.contains(signature.value)) {
            if (currentSignatures.size > 1) {
                setSignatures(currentSignatures.toMutableSet().apply { remove(signature.value) })
            }
            return
        }
        setSignatures(currentSignatures.toMutableSet().apply { add(signature.value) })
    }

    /**
     * Builds a new exercise with 3 questions, 1 bar, rests and ties off, and a tempo of 80 that
     * stays unused until the tempo toggle is turned on.
     */
    private fun defaultModel(classId: Int): GeneralSettingsModel.RhythmTraining {
        return GeneralSettingsModel.RhythmTraining(
            category = classId,
            questionCount = 3,
            barsCount = 1,
            restsEnabled = false,
            showTies = classId != 7,
            tiesEnabled = false,
            preferredTempoEnabled = false,
            preferredTempoValue = 80
        )
    }
}
