/*
 * Loads one exercise by id, turns it into the intro screen's state and plays audio previews of its
 * entries. Loading runs once from init in viewModelScope: the repository item is given the first
 * instrument emission, published through selectedItem, and its units become IntroItem entries
 * inside an IntroState.Data pushed to state. The timer units are cached in a field so that
 * playItem can later voice progressions, so progression playback does nothing until loading has
 * finished. playItem and handleDeepLink build ScoreData and hand it to the shared MIDI player,
 * which onCleared releases.
 */
package app.exercise.resources

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.course.model.CourseUnitDto
import app.course.model.InversionMode
import app.course.model.UnitData
import app.core.ScoreData
import app.di2.AppComponentFactory
import app.allevik.CategoryNames
import app.instrument.InstrumentRepository
import app.music.theory.Chord
import app.music.theory.ChordProgression
import app.music.theory.Interval
import app.music.theory.IntervalUtils
import app.music.theory.Note
import app.shared.R as SharedR
import app.training.ExerciseType
import app.ui.R as UiR
import com.obraria.musiciankit.model.RenriTiaUnit
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.model.ExerciseItem
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.record.type.InstrumentType2
import midi.player.AlleVikMidiPlayer
import midi.player.PlaybackEvents
import music.chords.ChordVoicer

class IntroViewModel(application: Application, private val exerciseId: EntityId) :
    AndroidViewModel(application) {

    /**
     * The repository comes from the app-wide component built for this application; only
     * getExerciseItem is used from it.
     */
    private val exerciseRepository = AppComponentFactory.instance.createComponent(application).exerciseItemRepository()
    private val instrumentSource = InstrumentRepository(application)
    private val labelFormatter = ExerciseLabelFactory(application.resources)
    private val audioPlayer = AlleVikMidiPlayer(application)
    /**
     * Timer units of the loaded exercise, kept for playProgression; this stays empty until
     * loadExercise has fetched the item, so earlier lookups find nothing.
     */
    private var units: List<RenriTiaUnit> = emptyList()

    /**
     * Starts as Loading and is replaced once, with Data, when loadExercise completes.
     */
    val state = MutableLiveData<IntroState>(IntroState.Loading)
    /**
     * Holds the loaded item with its instrument set; it is null until loading finishes, and
     * playProgression returns early while it is null.
     */
    val selectedItem = MutableLiveData<ExerciseItem?>()

    /**
     * Loading starts as soon as the ViewModel is constructed, so the exerciseId given to the
     * factory must already be usable at creation time.
     */
    init {
        loadExercise()
    }

    /**
     * The returned Job is ignored by init; the coroutine is cancelled together with viewModelScope
     * when the ViewModel is cleared.
     */
    private fun loadExercise(): Job {
        return viewModelScope.launch {
            val item = exerciseRepository.getExerciseItem(exerciseId)
            // Units are taken from the item's timer, and an item without a timer leaves the cache
            // empty.
            units = item.timer?.units ?: emptyList()

            // Only the first emission of the instrument flow is taken, so later instrument changes
            // do not reach this item.
            val instrumentType = instrumentSource.observeAll().first()
            item.instrument = instrumentType
            // selectedItem is set before state, so progression playback can find the item as soon
            // as Data is published.
            selectedItem.value = item

            val exerciseType = item.exerciseId
            val exerciseName = item.name
            // Falls back to the literal "Unknown" when CategoryNames returns null for the type.
            val category =
                CategoryNames.getName(getApplication<Application>(), exerciseType) ?: "Unknown"

            // Progression exercises list their chord sequences, inversion exercises every inversion of each chord
            val items = mutableListOf<IntroItem>()
            // Progression entries carry only the unit id and name, and the id is matched later
            // against the cached units in playProgression; both the timer and every unit id must
            // be non-null here.
            if (isProgressionItem(item)) {
                for (unit in item.timer!!.units) {
                    items.add(IntroItem.IntroProgression(unit.id!!, unit.name))
                }
            } else if (isInversionItem(item)) {
                for (unit in item.units) {
                    // Each unit's interval bytes are expanded from C (built with 4) by
                    // fromIntervalsWithInversions, and each resulting chord becomes its own
                    // IntroUnit.
                    val chord = Chord.fromIntervalsWithInversions(
                        Note.C_NOTE_BUILDER.build(4),
                        unit.unitDataBytes,
                        1.toShort()
                    )
                    // Labels get a suffix by position: for a unit titled "Major", index 0 gives
                    // "Major " plus the captionTextStyle string and index 1 gives "Major " plus
                    // bodyTextStyle formatted with 1. The data is rebuilt from that chord's
                    // interval codes, so each entry plays its own chord.
                    items.addAll(chord.mapIndexed { index, chord ->
                        IntroItem.IntroUnit(
                            "${unit.title} ${barCountLabel(index)}",
                            "${unit.subtitle} ${barCountLabel(index)}",
                            unit.unitType,
                            UnitData(chord.intervalCodes())
                        )
                    })
                }
            } else {
                // Every other exercise lists its units unchanged, keeping their own unit data.
                for (unit in item.units) {
                    items.add(IntroItem.IntroUnit(unit.title, unit.subtitle, unit.unitType, unit.unitData))
                }
            }

            // The arguments fill title, overline, category, descriptions, unitsTitle and items in
            // that order; primary labels stay primary, and every other kind of label becomes a
            // secondary list entry.
            state.value = IntroState.Data(
                exerciseName,
                describeSource(item),
                category,
                labelFormatter.labelsFor(item).map { if (it is ExerciseLabel.PrimaryLabel) ListModel.PrimaryLabel(it.text) else ListModel.SecondaryLabel(it.text) },
                buildSubtitle(item, item.units.toList()),
                items
            )
        }
    }

    private fun appContext(): Application {
        return getApplication()
    }

    /**
     * Daily and practice generation modes each have their own string; for any other mode the
     * sharps flag chooses between the shared custom string and the regular one.
     */
    private fun describeSource(item: ExerciseItem): String {
        val resId = when (item.generationMode) {
            ExerciseItem.AutoGeneratedAs.DAILY -> R.string.exercise_daily
            ExerciseItem.AutoGeneratedAs.PRACTICE -> R.string.exercise_practice
            else -> if (item.isSharpsEnabled) SharedR.string.exercise_custom else R.string.exercise_regular
        }
        return appContext().getString(resId)
    }

    /**
     * Produces the heading above the entries: the progressions string for progression exercises,
     * otherwise the title of the first unit's type.
     */
    private fun buildSubtitle(
        exerciseItem: ExerciseItem,
        units: List<CourseUnitDto>
    ): String {
        return if (isProgressionItem(exerciseItem)) {
            appContext().getString(R.string.chord_progressions)
        } else {
            // An item with no units makes first() throw; the failure is logged with the item's
            // name, id and sharps flag and then recorded, and an empty heading is returned so the
            // screen still loads.
            try {
                unitTypeTitle(units.first().unitType)
            } catch (e: NoSuchElementException) {
                FirebaseCrashlytics.getInstance()
                    .log("Exercise: ${exerciseItem.name}, ${exerciseItem.exerciseId}, ${exerciseItem.isSharpsEnabled}")
                FirebaseCrashlytics.getInstance().recordException(e)
                ""
            }
        }
    }

    /**
     * The when has no else branch, so adding an ExerciseType value stops this from compiling until
     * that value is given a title.
     */
    private fun unitTypeTitle(unitType: ExerciseType): String {
        val resId = when (unitType) {
            ExerciseType.INTERVAL -> R.string.intervals
            ExerciseType.SCALE -> R.string.scales
            ExerciseType.CHORD -> R.string.chords
            ExerciseType.RHYTHM -> R.string.rhythm
        }
        return appContext().getString(resId)
    }


    /**
     * Position 0 uses captionTextStyle with no argument; every other position is passed as the
     * format argument of bodyTextStyle.
     */
    private fun barCountLabel(pos: Int): String {
        return if (pos == 0) {
            appContext().getString(UiR.string.captionTextStyle)
        } else {
            appContext().getString(UiR.string.bodyTextStyle, pos)
        }
    }

    /**
     * Exercise id 4 is the only one that gets the expansion into several chords in loadExercise.
     */
    private fun isInversionItem(exerciseItem: ExerciseItem): Boolean {
        return exerciseItem.exerciseId == 4
    }

    /**
     * Exercise id 13 is the only one listed as chord progressions, and it gets the progressions
     * heading.
     */
    private fun isProgressionItem(exerciseItem: ExerciseItem): Boolean {
        return exerciseItem.exerciseId == 13
    }

    /**
     * Every unit is played from C built with 4, on the grand piano with the fixed value 80, and
     * scheduled under the "intro" tag.
     */
    private fun playUnit(unit: IntroItem.IntroUnit) {
        val unitData = unit.data
        val note = Note.C_NOTE_BUILDER.build(4)
        val itemData = ScoreData(InstrumentType2.ACOUSTIC_GRAND_PIANO.ordinal, 80)
        when (unit.type) {
            // For intervals only the first byte is used, as the amount by which transposeUp raises
            // the second note above C.
            ExerciseType.INTERVAL -> PlaybackEvents.appendNotes(
                itemData,
                Interval(1.toShort(), note, note.transposeUp(unitData.bytes.first())),
                2.toByte(),
                4.toByte(),
                1.toShort()
            )
            ExerciseType.SCALE -> {
                // Scale bytes are parsed into a progression from C, and alternate output is
                // switched on before it is appended.
                val progression =
                    ChordProgression.parseChords(note, unitData.bytes, 1.toShort(), false)
                progression.setUseAlternate(true)
                PlaybackEvents.appendProgression(itemData, progression)
            }
            ExerciseType.CHORD -> {
                PlaybackEvents.appendNotes(
                    itemData,
                    Chord.fromIntervals(note, unitData.bytes, 1.toShort()),
                    2.toByte(),
                    4.toByte(),
                    1.toShort()
                )
            }
            // Rhythm units add nothing, yet the empty ScoreData is still scheduled below.
            ExerciseType.RHYTHM -> {
                // no notes are added for rhythm units
            }
        }
        audioPlayer.scheduleItem("intro", itemData)
    }

    /**
     * Returns without playing when the id is not among the cached units, no item is selected yet,
     * or the item has no timer.
     */
    private fun playProgression(it: IntroItem.IntroProgression) {
        val unit =
            units.firstOrNull { unit: RenriTiaUnit -> unit.id == it.id } ?: return
        val item: ExerciseItem = selectedItem.value ?: return
        val timer = item.timer ?: return

        // Voicing uses no inversions, the timer's deepRoot and the item's step, starting from C
        // built with 4.
        val progression = ChordVoicer.create(
            InversionMode.NO_INVERSIONS,
            timer.deepRoot,
            item.step
        ).voice(Note.C_NOTE_BUILDER.build(4), unit)
        val itemData =
            ScoreData(InstrumentType2.ACOUSTIC_GRAND_PIANO.ordinal, 80)
        // Every voice of every step is appended as a chord, in step order.
        for (unitStep in progression.steps) {
            for (voice in unitStep.voices) {
                PlaybackEvents.appendChord(itemData, voice.chord, 2.toByte(), 4.toByte())
            }
        }
        // Unlike playUnit, nothing is scheduled when voicing yields no steps.
        if (progression.steps.isNotEmpty()) {
            audioPlayer.scheduleItem("intro", itemData)
        }
    }

    /**
     * Expects at least two path segments with a numeric second one. For segments [chord, 3, tok],
     * the key is "chord", the instrument value is 3, and the token is "tok". A null uri, a shorter
     * path, a non-numeric second segment or an unrecognised key plays nothing.
     */
    fun handleDeepLink(uri: Uri?) {
        if (uri != null) {
            // The token is the last segment, so with exactly two segments it is the numeric
            // instrument segment itself.
            val token = uri.lastPathSegment ?: return
            val key = uri.pathSegments.getOrNull(0) ?: return
            val instrumentId = uri.pathSegments.getOrNull(1) ?: return
            // The parsed number takes the place of the fixed 80 that playUnit and playProgression
            // pass as the second ScoreData value.
            val instrument = instrumentId.toIntOrNull() ?: return
            // The key checks are separate ifs, but one key can match at most one of them, and
            // every match is scheduled under the "intro-link" tag.
            if (key == "interval") {
                val intervals = IntervalUtils.parse(token)
                val note = Note.C_NOTE_BUILDER.build(4)
                // As in playUnit, only the first parsed interval is used.
                val interval =
                    Interval(1.toShort(), note, note.transposeUp(intervals[0]))
                val itemData =
                    ScoreData(InstrumentType2.ACOUSTIC_GRAND_PIANO.ordinal, instrument)
                PlaybackEvents.appendNotes(itemData, interval, 2.toByte(), 4.toByte(), 1.toShort())
                audioPlayer.scheduleItem("intro-link", itemData)
            }
            if (key == "note") {
                // This branch plays the note named by the token, converted to MIDI, instead of
                // building from C.
                val itemData2 = PlaybackEvents.createNoteData(
                    InstrumentType2.ACOUSTIC_GRAND_PIANO,
                    instrument,
                    4.toByte(),
                    Note.parse(token).toMidi()
                )
                audioPlayer.scheduleItem("intro-link", itemData2!!)
            }
            if (key == "scale") {
                val parse3 = IntervalUtils.parse(token)
                val parseChords = ChordProgression.parseChords(
                    Note.C_NOTE_BUILDER.build(4),
                    parse3,
                    1.toShort(),
                    false
                )
                val itemData3 = ScoreData(
                    InstrumentType2.ACOUSTIC_GRAND_PIANO.ordinal,
                    instrument
                )
                parseChords.setUseAlternate(true)
                PlaybackEvents.appendProgression(itemData3, parseChords)
                audioPlayer.scheduleItem("intro-link", itemData3)
            }
            if (key == "chord") {
                val intervals = IntervalUtils.parse(token)
                val note = Note.C_NOTE_BUILDER.build(4)
                val itemData =
                    ScoreData(InstrumentType2.ACOUSTIC_GRAND_PIANO.ordinal, instrument)
                val chord = Chord.fromIntervals(note, intervals, 1.toShort())
                PlaybackEvents.appendNotes(itemData, chord, 2.toByte(), 4.toByte(), 1.toShort())
                audioPlayer.scheduleItem("intro-link", itemData)
            }
        }
    }

    /**
     * The when must cover both IntroItem subclasses, so a new subclass has to be handled here
     * before this compiles.
     */
    fun playItem(item: IntroItem) {
        when (item) {
            is IntroItem.IntroUnit -> playUnit(item)
            is IntroItem.IntroProgression -> playProgression(item)
        }
    }

    /**
     * Frees the MIDI player together with the ViewModel, after the superclass cleanup has run.
     */
    override fun onCleared() {
        super.onCleared()
        audioPlayer.release()
    }

    /**
     * Supplies the Application and exerciseId that the constructor needs, which a default factory
     * cannot pass.
     */
    class IntroViewModelFactory(
        private val application: Application,
        private val exerciseId: EntityId
    ) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return IntroViewModel(application, exerciseId) as T
        }
    }
}
