/*
 * Backs a screen for building or editing a custom music exercise. It holds a GeneralSettingsModel
 * and a set of selected unit ids as state flows, exposes them, updates them from UI callbacks and
 * turns them into a CustomExerciseSaveModel. fetch must run first: it restores model and selection
 * from the SavedStateHandle, builds defaults for a new exercise, or decodes a stored one. Each
 * handler that changes the model or selection writes it back under "model" or "selectionValue" so
 * that fetch can restore it. Most handlers cast the model to AlleVik, so they must not run while
 * it is Loading or another variant.
 */
package app.data2

import androidx.lifecycle.SavedStateHandle
import app.bits.BitTester
import app.bits.ByteMasks
import app.course.model.CourseUnitDto
import app.course.model.ExerciseDetails
import app.course.model.InversionMode
import app.editor.EditorUnit
import app.editor.IntervalTables
import app.editor.MusicUnitClassifier
import app.editor.ToastEvent
import app.exercise.save.ChordDictationCustomExerciseSaveModel
import app.exercise.save.ChordSingingCustomExerciseSaveModel
import app.exercise.save.CustomExerciseSaveModel
import app.exercise.save.GenericMusicExerciseCustomExerciseSaveModel
import app.exercise.save.MelodicDictationCustomExerciseSaveModel
import app.exercise.save.ScaleSingingCustomExerciseSaveModel
import app.training.BitFlags
import music.config.ChordProgressionConfig
import music.config.ChordSingingConfig
import music.config.TrainingState as GeneralSettingsModel
import music.config.MelodicDictationConfig
import music.config.PlaybackListener
import music.config.ScaleSingingConfig
import com.obraria.musiciankit.model.EntityId
import customeditor.units.UnitClickListener
import editor.EditorView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * type chooses the unit flow, the default configs and the save model. A null exerciseId means a
 * new exercise, and a non-null one means a stored exercise is being edited.
 */
internal class GeneralSettingsViewModel(
    private val type: Int,
    private val exerciseId: EntityId?,
    private val repository: EditorView,
    private val savedStateHandle: SavedStateHandle
) : UnitClickListener, DataSource, PlaybackListener {

    /**
     * Stays Loading until fetch replaces it, and getSecondary exposes this flow as it is.
     */
    private val model = MutableStateFlow<GeneralSettingsModel>(GeneralSettingsModel.Loading)
    /**
     * Combined into the default flow so each unit's isSelected follows it, and mapped by
     * getPrimary.
     */
    private val selection = MutableStateFlow(setOf<EntityId>())
    /**
     * Reassigned as a side effect each time the default flow emits for a type other than 13.
     */
    private var items = listOf<EditorUnit>()
    private var itemsById = mapOf<EntityId, EditorUnit>()
    /**
     * If two one-byte units share the same byte, associateBy keeps the later one.
     */
    private var itemsByKey = mapOf<Byte, EditorUnit>()

    /**
     * Emits HiddenToast once enough units are selected: at least two when type is 0, at least one
     * otherwise. For example, one selected id gives NoToast for type 0 and HiddenToast for type 5.
     */
    override fun getPrimary(): Flow<ToastEvent> =
        selection.map { selected: Set<EntityId> ->
            when {
                (if (type == 0) selected.size >= 2 else selected.isNotEmpty()) -> ToastEvent.HiddenToast.INSTANCE
                else -> ToastEvent.NoToast.INSTANCE
            }
        }
    override fun getSecondary(): Flow<GeneralSettingsModel> = model

    /**
     * Built once at construction from type. Type 13 reads every unit through allUnitsFlow and
     * builds units without data. Other types read only the units of the class MusicUnitClassifier
     * gives for type. Both branches re-emit whenever the repository flow or the selection changes.
     */
    private val default: Flow<List<EditorUnit>> = run {
        val unitType = MusicUnitClassifier.INSTANCE.typeOf(type)
        if (type != 13) {
            repository.unitsFlow(unitType).combine(selection) { units, selected: Set<EntityId> ->
                items = units.map { unit ->
                    EditorUnit(
                        id = unit.id,
                        name = unit.name,
                        isSelected = unit.id in selected,
                        isCustom = unit.isCustom,
                        data = unit.data
                    )
                }
                itemsById = items.associateBy { unit -> unit.id }
                // only units made of a single element are addressable by key
                val singleElementItems = items.filter { item -> item.data.bytes.size == 1 }
                // For example, a unit whose data bytes are [5] is stored under key 5.
                itemsByKey = singleElementItems.associateBy { item -> item.data.bytes[0] }

                items
            }
        } else {
            repository.allUnitsFlow().combine(selection) { units, selected: Set<EntityId> ->
                units.map { unit ->
                    EditorUnit(
                        id = unit.id,
                        name = unit.name,
                        isSelected = unit.id in selected,
                        isCustom = unit.isCustom
                    )
                }
            }
        }
    }

    override fun getDefault(): Flow<List<EditorUnit>> = default

    /**
     * The restore branch needs both keys. Opening a new exercise saves only "model", so until a
     * unit is clicked, a restart skips restore and rebuilds the defaults.
     */
    override suspend fun fetch(setTitle: (String) -> Unit) {
        if (savedStateHandle.contains("model") && savedStateHandle.contains("selectionValue")) {
            // restore saved state
            val savedModel = savedStateHandle.get<GeneralSettingsModel>("model")!!
            model.value = savedModel
            savedStateHandle["model"] = savedModel
            // Selection is stored as an array, turned into a set here, and turned back into an
            // array when written again.
            val savedSelection = savedStateHandle.get<Array<EntityId>>("selectionValue")!!
                .toSet()
            selection.value = savedSelection
            savedStateHandle["selectionValue"] = savedSelection.toTypedArray()
            // "name" is saved only by openExercise, so a restored new exercise sets no title.
            savedStateHandle.get<String>("name")?.let { name ->
                setTitle(name)
            }
        } else if (exerciseId == null) {
            // handle open
            model.value = openSettings(type)
            savedStateHandle["model"] = model.value
        } else {
            // handle edit
            model.value = openExercise(type, exerciseId, setTitle)
            savedStateHandle["model"] = model.value
        }
    }

    /**
     * Builds defaults for a new exercise. Only the config matching category 8, 13, 14 or 15 is
     * non-null, direction starts at 1 and questionCount starts at 3.
     */
    private suspend fun openSettings(category: Int): GeneralSettingsModel {
        val melodicDictationModel: MelodicDictationConfig? = if (category == 8) {
            val intervals = repository.loadUnits().map { unit ->
                EditorUnit(
                    id = unit.id,
                    name = unit.name,
                    isSelected = false
                )
            }

            // Ambit and maxInterval both start as the second loaded unit, so loadUnits must return
            // at least two units or the indexing throws.
            MelodicDictationConfig(
                1,
                true,
                intervals[1],
                intervals[1],
                intervals
            )
        } else null

        val chordProgressionModel: ChordProgressionConfig? = if (category == 13) {
            ChordProgressionConfig(
                false,
                false,
                InversionMode.NO_INVERSIONS
            )
        } else null

        val scaleSingingModel: ScaleSingingConfig? = if (category == 14) {
            ScaleSingingConfig(
                false,
                null
            )
        } else null

        val chordSingingModel: ChordSingingConfig? = if (category == 15) {
            ChordSingingConfig(
                false
            )
        } else null

        // The show and enabled flags come only from category. For example, category 8 gives
        // directionsEnabled false and showHarmonic true, and only category 13 gets showArpeggio.
        return GeneralSettingsModel.AlleVik(
            category = category,
            direction = 1,
            isCommonTone = false,
            showHarmonic = category.supportsInversion(),
            showArpeggio = category == 13,
            directionsEnabled = category != 8,
            questionCount = 3,
            showCommonTone = category == 0,
            melodicDictationConfig = melodicDictationModel,
            chordProgressionConfig = chordProgressionModel,
            scaleSingingConfig = scaleSingingModel,
            chordSingingConfig = chordSingingModel
        )
    }

    /**
     * Decodes a stored exercise. It sets the title, name and selection, saving name and selection
     * in the SavedStateHandle, and then unpacks each config from fields of the stored record.
     */
    private suspend fun openExercise(category: Int, id: EntityId, setTitle: (String) -> Unit): GeneralSettingsModel {
        val exercise = repository.loadExercise(id)
        val customExercise = exercise.exercise
        setTitle(customExercise.name)
        savedStateHandle["name"] = customExercise.name
        selection.value = exercise.selectedEntities as Set<EntityId>
        savedStateHandle["selectionValue"] = exercise.selectedEntities.toTypedArray()

        // This is keyed on the stored exercise's exerciseId, not on category.
        val melodicDictationModel: MelodicDictationConfig? = if (customExercise.exerciseId == 8) {
            // For this exercise sortOrder holds the tone count, and playIntroChords is the
            // negation of BitTester.isOdd applied to modeIndex.
            val tonesCount = customExercise.sortOrder
            val playIntroChords = !BitTester.INSTANCE.isOdd(customExercise.modeIndex)
            // Both units must be stored for this exercise, or the !! throws.
            val ambit: EditorUnit = customExercise.secondaryUnit!!.toItem()
            val maxInterval: EditorUnit = customExercise.primaryUnit!!.toItem()
            val intervals = repository.loadUnits().map { unit ->
                EditorUnit(
                    id = unit.id,
                    name = unit.name,
                    isSelected = false
                )
            }

            MelodicDictationConfig(
                tonesCount,
                playIntroChords,
                ambit,
                maxInterval,
                intervals
            )
        } else null
        // This config depends on whether a timer is stored, not on exerciseId. The inversion mode
        // is mapped by ordinal, so both enums must list their entries in the same order.
        val chordProgressionModel: ChordProgressionConfig? = customExercise.timer?.let { timer ->
            ChordProgressionConfig(
                timer.deepRoot,
                app.bits.BitFlags.INSTANCE.toFlags(customExercise.modeIndex).isEnabled,
                InversionMode.entries[timer.inversionsMode.ordinal]
            )
        }

        val scaleSingingModel: ScaleSingingConfig? = if (customExercise.exerciseId == 14) {
            // Incremental is true when highNibble of modeIndex equals 1. A lowByte of 0 becomes a
            // null noteLimit, and getByKey saves null back as 0.
            val incremental = ByteMasks.INSTANCE.highNibble(customExercise.modeIndex) == 1
            val noteLimit = ByteMasks.INSTANCE.lowByte(customExercise.modeIndex).takeIf { it != 0 }

            ScaleSingingConfig(
                incremental,
                noteLimit
            )
        } else null

        // Uses the same highNibble test as scale singing, on the same modeIndex field.
        val chordSingingModel: ChordSingingConfig? = if (customExercise.exerciseId == 15) {
            ChordSingingConfig(
                ByteMasks.INSTANCE.highNibble(customExercise.modeIndex) == 1
            )
        } else null

        // Stored fields map to differently named model fields: step to direction, isReversed to
        // isCommonTone, rootIndex to questionCount and settings to keysRootSettings. The show and
        // enabled flags are still derived from category.
        return GeneralSettingsModel.AlleVik(
            category = category,
            direction = customExercise.step,
            isCommonTone = customExercise.isReversed,
            showHarmonic = category.supportsInversion(),
            showArpeggio = category == 13,
            directionsEnabled = category != 8,
            questionCount = customExercise.rootIndex,
            showCommonTone = category == 0,
            keysRootSettings = customExercise.settings,
            melodicDictationConfig = melodicDictationModel,
            chordProgressionConfig = chordProgressionModel,
            scaleSingingConfig = scaleSingingModel,
            chordSingingConfig = chordSingingModel
        )
    }

    /**
     * Returns false for categories 2, 5, 11, 14 and 15 and true for every other value. It feeds
     * showHarmonic.
     */
    private fun Int.supportsInversion(): Boolean {
        return this != 2 &&
            this != 11 &&
            this != 14 &&
            this != 15 &&
            this != 5
    }

    /**
     * Throws ClassCastException if the model is not AlleVik, for example while it is still
     * Loading.
     */
    override fun getByKey(name: String): CustomExerciseSaveModel {
        val current = model.value

        val melodicDictationModel = (current as GeneralSettingsModel.AlleVik).melodicDictationConfig
        val chordProgressionModel = current.chordProgressionConfig
        val scaleSingingModel = current.scaleSingingConfig
        val chordSingingModel = current.chordSingingConfig

        // The first matching case wins. Melodic dictation needs type 8 and its config, and chord
        // dictation needs type 13 and its config. Scale singing and chord singing are chosen by
        // their config alone, and anything else gets the generic model.
        return when {
            type == 8 && melodicDictationModel != null -> {
                // Only the ids of ambit and maxInterval are saved, not the units themselves.
                MelodicDictationCustomExerciseSaveModel(
                    exerciseId,
                    name,
                    type,
                    current.questionCount,
                    current.direction,
                    current.isCommonTone,
                    current.keysRootSettings,
                    selection.value.toList(),
                    melodicDictationModel.tonesCount,
                    melodicDictationModel.ambit.id,
                    melodicDictationModel.maxInterval.id,
                    melodicDictationModel.playIntroChords
                )
            }

            chordProgressionModel != null && type == 13 -> {
                // Selection is passed here as a set, while the other cases pass it as a list.
                ChordDictationCustomExerciseSaveModel(
                    exerciseId,
                    name,
                    type,
                    current.questionCount,
                    current.direction,
                    current.keysRootSettings,
                    chordProgressionModel.deepRoot,
                    chordProgressionModel.inversionType,
                    selection.value,
                    chordProgressionModel.displayKeySignature
                )
            }

            scaleSingingModel != null -> {
                // A null noteLimit is saved as 0, which openExercise reads back as null.
                // incremental is saved as 1 or 0.
                ScaleSingingCustomExerciseSaveModel(
                    exerciseId,
                    name,
                    type,
                    current.questionCount,
                    current.direction,
                    current.keysRootSettings,
                    selection.value.toList(),
                    scaleSingingModel.noteLimit ?: 0,
                    if (scaleSingingModel.incremental) 1 else 0
                )
            }

            chordSingingModel != null -> {
                ChordSingingCustomExerciseSaveModel(
                    exerciseId,
                    name,
                    type,
                    current.questionCount,
                    current.direction,
                    current.keysRootSettings,
                    selection.value.toList(),
                    if (chordSingingModel.incremental) 1 else 0
                )
            }

            else -> {
                // Of the three chord and singing models and this one, only this model carries
                // isCommonTone; melodic dictation carries it as well.
                GenericMusicExerciseCustomExerciseSaveModel(
                    exerciseId,
                    name,
                    type,
                    current.questionCount,
                    current.direction,
                    current.isCommonTone,
                    current.keysRootSettings,
                    selection.value.toList()
                )
            }
        }



    }

    override fun onUnitClick(id: EntityId) {
        modifySelect(id)
    }

    /**
     * Toggles id in the selection. For example, {a} becomes {a, b} after a click on b, and a
     * second click on b gives {a} again.
     */
    private fun modifySelect(id: EntityId) {
        val newSelection = if (id in selection.value) {
            selection.value - (setOf(id))
        } else {
            selection.value + (setOf(id))
        }

        selection.value = newSelection
        // Saved as an array because fetch reads selectionValue back as Array<EntityId>.
        savedStateHandle["selectionValue"] = newSelection.toTypedArray()
    }

    /**
     * Carries only unitId and title, and the unit always starts unselected.
     */
    private fun CourseUnitDto.toItem(): EditorUnit {
        return EditorUnit(
            id = unitId,
            name = title,
            isSelected = false
        )
    }

    /**
     * index is a position in IntervalTables.allValues, not the count itself. Other model variants,
     * including Loading, are ignored.
     */
    override fun onQuestionCountChanged(index: Int) {
        val current = model.value
        when (current) {
            is GeneralSettingsModel.AlleVik -> {
                model.value = current.copy(questionCount = IntervalTables.INSTANCE.allValues[index])
                savedStateHandle["model"] = model.value
            }
            is GeneralSettingsModel.RhythmTraining -> {
                model.value = current.copy(questionCount = IntervalTables.INSTANCE.allValues[index])
                savedStateHandle["model"] = model.value
            }
            else -> {}
        }
    }

    override fun onCommonToneChanged(isCommonTone: Boolean) {
        // Throws ClassCastException unless the model is AlleVik; the same applies to the
        // handlers below.
        val current = model.value as GeneralSettingsModel.AlleVik
        model.value = current.copy(
            isCommonTone = isCommonTone
        )
        savedStateHandle["model"] = model.value
    }

    /**
     * index indexes the loaded interval list. Nothing changes unless a melodic dictation config
     * exists.
     */
    override fun onMaxIntervalChanged(index: Int) {
        val current = model.value as GeneralSettingsModel.AlleVik
        // The new unit is taken from the config's own intervals list, so an out-of-range index
        // throws.
        current.melodicDictationConfig?.let { config ->
            model.value = current.copy(
                melodicDictationConfig = config.copy(config.tonesCount, config.playIntroChords, config.ambit, config.intervals[index] as EditorUnit, config.intervals)
            )
            savedStateHandle["model"] = model.value
        }
    }

    /**
     * Works like onMaxIntervalChanged but replaces ambit, again indexing config.intervals.
     */
    override fun onAmbitChanged(index: Int) {
        val current = model.value as GeneralSettingsModel.AlleVik
        current.melodicDictationConfig?.let { config ->
            model.value = current.copy(
                melodicDictationConfig = config.copy(config.tonesCount, config.playIntroChords, config.intervals[index] as EditorUnit, config.maxInterval, config.intervals)
            )
            savedStateHandle["model"] = model.value
        }
    }

    /**
     * Checks the variant instead of casting, so it is ignored while the model is Loading. A null
     * value clears the settings.
     */
    override fun onKeysRootSettingsChanged(keysRootSettings: ExerciseDetails?) {
        val current = model.value
        if (current is GeneralSettingsModel.AlleVik) {
            model.value = current.copy(
                keysRootSettings = keysRootSettings
            )
            savedStateHandle["model"] = model.value
        }
    }

    /**
     * Replaces only playIntroChords. Nothing happens without a melodic dictation config.
     */
    override fun onIntroChordsValueChanged(enabled: Boolean) {
        val current = model.value as GeneralSettingsModel.AlleVik
        current.melodicDictationConfig?.let { config ->
            model.value = current.copy(
                melodicDictationConfig = config.copy(config.tonesCount, enabled, config.ambit, config.maxInterval, config.intervals)
            )
            savedStateHandle["model"] = model.value
        }
    }

    /**
     * Replaces only displayKeySignature, keeping deepRoot and inversionType. Nothing happens
     * without a chord progression config.
     */
    override fun onDisplayKeySignatureChanged(enabled: Boolean) {
        val current = model.value as GeneralSettingsModel.AlleVik
        current.chordProgressionConfig?.let { config ->
            model.value = current.copy(
                chordProgressionConfig = config.copy(
                    config.deepRoot, enabled, config.inversionType
                )
            )
            savedStateHandle["model"] = model.value
        }
    }

    /**
     * index is a position in IntervalTables.mediumSteps, and the value found there becomes
     * tonesCount.
     */
    override fun onTonesCountChanged(index: Int) {
        val current = model.value as GeneralSettingsModel.AlleVik
        current.melodicDictationConfig?.let { config ->
            model.value = current.copy(
                melodicDictationConfig = config.copy(IntervalTables.INSTANCE.mediumSteps[index], config.playIntroChords, config.ambit, config.maxInterval, config.intervals)
            )
            savedStateHandle["model"] = model.value
        }
    }

    /**
     * index is taken as an InversionMode ordinal; out of range throws.
     */
    override fun onInversionTypeChanged(index: Int) {
        val current = model.value as GeneralSettingsModel.AlleVik
        current.chordProgressionConfig?.let { config ->
            model.value = current.copy(
                chordProgressionConfig = config.copy(config.deepRoot, config.displayKeySignature, InversionMode.entries[index])
            )
            savedStateHandle["model"] = model.value
        }
    }

    /**
     * Replaces only deepRoot, keeping displayKeySignature and inversionType.
     */
    override fun onDeepRootSettingChanged(enabled: Boolean) {
        val current = model.value as GeneralSettingsModel.AlleVik
        current.chordProgressionConfig?.let { config ->
            model.value = current.copy(
                chordProgressionConfig = config.copy(enabled, config.displayKeySignature, config.inversionType)
            )
            savedStateHandle["model"] = model.value
        }
    }

    /**
     * Does nothing unless openSettings or openExercise created a chord singing config.
     */
    override fun onIncrementalChordSingingChanged(enabled: Boolean) {
        val current = model.value as GeneralSettingsModel.AlleVik
        current.chordSingingConfig?.let { config ->
            model.value = current.copy(
                chordSingingConfig = config.copy(enabled)
            )
            savedStateHandle["model"] = model.value
        }
    }

    /**
     * Keeps noteLimit and replaces only incremental. Nothing happens without a scale singing
     * config.
     */
    override fun onIncrementalScaleSingingChanged(enabled: Boolean) {
        val current = model.value as GeneralSettingsModel.AlleVik
        current.scaleSingingConfig?.let { config ->
            model.value = current.copy(
                scaleSingingConfig = config.copy(enabled, config.noteLimit)
            )
            savedStateHandle["model"] = model.value
        }
    }

    /**
     * direction is treated as a bit set, and flag toggles one flag. A change that would clear
     * every flag is dropped without notice.
     */
    override fun onDirectionFlagChanged(flag: Short, checked: Boolean) {
        val current = model.value as GeneralSettingsModel.AlleVik
        val highFlags = BitFlags(current.direction)
        val currentFlags = highFlags.withFlags(flag, checked)

        // at least one direction has to stay selected
        if (!currentFlags.isEmpty) {
            // Stores currentFlags.packed, so direction stays in the packed form that BitFlags
            // reads on the next change.
            model.value = current.copy(
                direction = currentFlags.packed
            )
            savedStateHandle["model"] = model.value
        }
    }

    /**
     * A null noteLimit clears the note limit, which is later saved as 0.
     */
    override fun onNoteLimitChanged(noteLimit: Int?) {
        val current = model.value as GeneralSettingsModel.AlleVik
        // Keeps incremental and replaces only the limit. Nothing happens without a scale singing
        // config.
        current.scaleSingingConfig?.let { config ->
            model.value = current.copy(
                scaleSingingConfig = config.copy(config.incremental, noteLimit)
            )
            savedStateHandle["model"] = model.value
        }
    }
}
