/*
 * Drives a piano exercise-setup screen, holding the selection state and pushing it to a PianoView.
 * The constructor either builds defaults or restores a SavedState stored under
 * "PRESENTER_SAVED_STATE", which saveState writes. Field mode picks the path: 0 works with indices
 * into tonalityPairs, 1 with MIDI codes toggled in pianoMap. emitSelection packs the selection,
 * octave, variant and note range into an ExerciseDetails, and loadFromScale does the reverse.
 * tonalitiesMode stays false until refreshView calls refreshTonalities.
 */
package app.piano

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.course.model.ExerciseDetails
import app.music.theory.Key
import app.music.theory.Note
import com.obraria.musiciankit.views.instrument.PianoActivityMap

class PianoPresenter(
    private val presenterView: PianoView,
    savedInstanceState: Bundle?,
    private val screenMode: Int,
) {
    /**
     * Assigned once in init, from defaults or the restored state; its notes are then changed in
     * place by toggleNote and loadFromScale.
     */
    private val pianoMap: PianoActivityMap
    private var tonalitiesMode = false
    /**
     * 0 selects tonalities through checkedTonalities, 1 selects single notes through pianoMap.
     */
    private var mode = 0
    private var octave = 0
    private var variant = 1
    /**
     * Indices into tonalityPairs; LinkedHashSet keeps insertion order, which fixes the order of
     * keys emitted.
     */
    private var checkedTonalities: MutableSet<Int> = LinkedHashSet()
    private var lowestNote: Note

    private var highestNote: Note

    init {
        lowestNote = Note.C_NOTE_BUILDER.build(3)
        highestNote = Note.B_NOTE_BUILDER.build(6)
        val savedState: PianoPresenter.SavedState? = savedInstanceState?.getParcelable("PRESENTER_SAVED_STATE")
        if (savedState == null) {
            // The second argument is 12 below lowestNote's MIDI code. A fresh start also
            // pre-checks index 0, the first tonality pair.
            pianoMap = PianoActivityMap.full(1, lowestNote.toMidi() - 12)
            presenterView.setPianoMap(pianoMap)
            checkedTonalities.add(0)
        } else {
            // The restore path sends nothing to the view; refreshView later pushes the keys, and
            // pianoMap reaches the view on the next toggleNote or loadFromScale.
            mode = savedState.mode
            checkedTonalities = savedState.tonalities.toMutableSet()
            octave = savedState.octave
            variant = savedState.variant
            lowestNote = savedState.lowestNote
            highestNote = savedState.highestNote
            pianoMap = savedState.pianoMap
        }
    }

    /**
     * Screen modes 2, 8 and 11 get answer state 2 with false; every other screen mode gets state 1
     * with true.
     */
    private fun applyModeLayout() {
        if (Config.isModeAllowed(screenMode)) {
            presenterView.setAnswerState(2, false)
        } else {
            presenterView.setAnswerState(1, true)
        }
    }

    private fun refreshTonalities() {
        tonalitiesMode = screenMode != 0
        presenterView.setInteractive(tonalitiesMode)
        if (tonalitiesMode) {
            presenterView.setKeys(checkedTonalities)
        }
    }

    /**
     * Reads tonalitiesMode, so it must run after refreshTonalities to reflect screenMode.
     */
    private fun updateEnabledState() {
        presenterView.setEnabled(tonalitiesMode && mode == 0)
    }

    /**
     * Flips one MIDI code in the map, then resends the whole map so the view redraws it.
     */
    fun toggleNote(midi: Int) {
        pianoMap.toggleNote(midi)
        presenterView.setPianoMap(pianoMap)
    }

    fun setOctave(octave: Int) {
        this.octave = octave
        presenterView.setSelection(octave)
    }

    /**
     * Example in mode 0: checked {0, 2} yields keys C major, A minor, D major, B minor, in that
     * order.
     */
    fun emitSelection() {
        return if (mode == 0) {
            val selectedKeys = ArrayList<Key>()
            for (index in checkedTonalities) {
                val tonality = tonalityPairs[index]
                selectedKeys.add(tonality.major)
                selectedKeys.add(tonality.minor)
            }
            presenterView.showFeedback(
                ExerciseDetails.builderFromKeys(selectedKeys).setRootCount(
                    octave,
                ).setRange(lowestNote, highestNote).setRepeatPerMode(variant).build(),
            )
        } else {
            // Any mode other than 0 takes this branch, reading the MIDI codes that are on in
            // pianoMap and turning each back into a Note.
            val activeNotes = pianoMap.listActiveCodes()
            val selectedNotes = ArrayList<Note>(activeNotes.size)
            for (note in activeNotes!!) {
                selectedNotes.add(Note.fromMidi(note.toInt()))
            }
            presenterView.showFeedback(
                ExerciseDetails.builderFromNotes(selectedNotes).setRootCount(octave).setRange(
                    lowestNote,
                    highestNote,
                ).setRepeatPerMode(variant).build(),
            )
        }
    }

    fun saveState(outState: Bundle) {
        outState.putParcelable(
            "PRESENTER_SAVED_STATE",
            SavedState(mode, checkedTonalities, octave, variant, lowestNote, highestNote, pianoMap),
        )
    }

    /**
     * Each branch sets mode and resets the matching view state; the enabled flag is then
     * recomputed from the new mode.
     */
    fun setTonalityMode(isChecked: Boolean) {
        if (isChecked) {
            mode = 0
            presenterView.clearState()
        } else {
            mode = 1
            presenterView.showResult()
        }
        updateEnabledState()
    }

    /**
     * A null argument leaves all state untouched. keys must be non-null when mode is 0, and notes
     * when mode is 1, or the !! throws.
     */
    fun loadFromScale(exerciseDetails: ExerciseDetails?) {
        if (exerciseDetails == null) return
        mode = exerciseDetails.mode
        octave = exerciseDetails.rootCount
        variant = exerciseDetails.repeatPerMode
        lowestNote = exerciseDetails.lowestNote
        highestNote = exerciseDetails.highestNote
        if (mode == 0) {
            checkedTonalities.clear()
            // A key matches a pair if it equals either side, so G major and E minor both map to
            // index 1, which the set stores once.
            for (key in exerciseDetails.keys!!) {
                for (i in tonalityPairs.indices) {
                    val tonality = tonalityPairs[i]
                    if (tonality.major == key || tonality.minor == key) {
                        checkedTonalities.add(i)
                    }
                }
            }
            presenterView.clearState()
            presenterView.setKeys(checkedTonalities)
        } else if (mode == 1) {
            // Clearing first makes the map hold exactly the loaded notes instead of merging with
            // earlier toggles.
            pianoMap.clear()
            for (note in exerciseDetails.notes!!) {
                pianoMap.setNote(note.toMidi().toInt(), true)
            }
            presenterView.showResult()
            presenterView.setPianoMap(pianoMap)
        }
        // These run for every mode value, including ones neither branch handles.
        presenterView.setHighlight(variant)
        presenterView.showProgress(octave)
        presenterView.highlightPair(lowestNote, highestNote)
        presenterView.highlightNotes(lowestNote, highestNote)
    }

    /**
     * The argument is an index into variants, so values outside 0..2 throw
     * ArrayIndexOutOfBoundsException.
     */
    fun setVariant(variant: Int) {
        this.variant = variants[variant]
    }

    /**
     * Replaces the contents in place and, unlike loadFromScale, does not update the view.
     */
    fun setSelectedTonalities(selectedRows: Set<Int>) {
        checkedTonalities.clear()
        checkedTonalities.addAll(selectedRows)
    }

    /**
     * Only highlightNotes is refreshed here; highlightPair is called solely from loadFromScale.
     */
    fun setNoteRange(lowestNote: Note, highestNote: Note) {
        this.lowestNote = lowestNote
        this.highestNote = highestNote
        presenterView.highlightNotes(this.lowestNote, this.highestNote)
    }

    /**
     * Order matters: refreshTonalities sets tonalitiesMode, which updateEnabledState then reads.
     */
    fun refreshView() {
        refreshTonalities()
        updateEnabledState()
        applyModeLayout()
        presenterView.highlightNotes(lowestNote, highestNote)
    }

    /**
     * Each pair holds a major key and its relative minor, which share a key signature.
     */
    private class TonalityPair (val major: Key, val minor: Key)

    private class SavedState(
        val mode: Int,
        selectedTonalities: MutableSet<Int>,
        val octave: Int,
        val variant: Int,
        val lowestNote: Note,
        val highestNote: Note,
        val pianoMap: PianoActivityMap,
    ) : Parcelable {
        val tonalities: MutableSet<Int> = selectedTonalities

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout: mode, tonality count, each tonality, octave, variant, then the two notes and the
         * map; createFromParcel must read in this exact order.
         */
        override fun writeToParcel(destination: Parcel, flags: Int) {
            destination.writeInt(mode)
            destination.writeInt(tonalities.size)
            for (value in tonalities) {
                destination.writeInt(value)
            }
            destination.writeInt(octave)
            destination.writeInt(variant)
            destination.writeParcelable(this.lowestNote, flags)
            destination.writeParcelable(this.highestNote, flags)
            destination.writeParcelable(pianoMap, flags)
        }

        class SavedStateCreator : Parcelable.Creator<PianoPresenter.SavedState> {
            /**
             * Nested parcelables are read with SavedState's class loader, and a null result throws
             * through the !!.
             */
            override fun createFromParcel(source: Parcel): PianoPresenter.SavedState {
                val mode = source.readInt()
                val tonalityCount = source.readInt()
                val tonalities: MutableSet<Int> = LinkedHashSet(tonalityCount)
                for (index in 0..<tonalityCount) {
                    tonalities.add(source.readInt())
                }
                val octave = source.readInt()
                val variant = source.readInt()
                val lowestNote = source.readParcelable<Note>(PianoPresenter.SavedState::class.java.getClassLoader())!!
                val highestNote = source.readParcelable<Note>(PianoPresenter.SavedState::class.java.getClassLoader())!!
                val pianoMap = source.readParcelable<PianoActivityMap>(PianoPresenter.SavedState::class.java.getClassLoader())!!
                return PianoPresenter.SavedState(mode, tonalities, octave, variant, lowestNote, highestNote, pianoMap)
            }

            override fun newArray(size: Int): Array<PianoPresenter.SavedState?> {
                return arrayOfNulls<PianoPresenter.SavedState>(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PianoPresenter.SavedState> = PianoPresenter.SavedState.SavedStateCreator()
        }
    }

    companion object Config {
        /**
         * Maps the index passed to setVariant onto the stored variant value; each index maps to
         * the same number.
         */
        private val variants = intArrayOf(0, 1, 2)

        /**
         * Twelve pairs; checkedTonalities and saved states store positions in this array, so
         * reordering it changes what stored indices mean.
         */
        private val tonalityPairs = arrayOf<PianoPresenter.TonalityPair>(
            PianoPresenter.TonalityPair(Key.builder(Note.C_NOTE_BUILDER.build(1)).major(), Key.builder(Note.A_NOTE_BUILDER.build(1)).minor()),
            PianoPresenter.TonalityPair(Key.builder(Note.G_NOTE_BUILDER.build(1)).major(), Key.builder(Note.E_NOTE_BUILDER.build(1)).minor()),
            PianoPresenter.TonalityPair(Key.builder(Note.D_NOTE_BUILDER.build(1)).major(), Key.builder(Note.B_NOTE_BUILDER.build(1)).minor()),
            PianoPresenter.TonalityPair(
                Key.builder(Note.A_NOTE_BUILDER.build(1)).major(),
                Key.builder(Note.F_NOTE_BUILDER.sharp().build(1)).minor(),
            ),
            PianoPresenter.TonalityPair(
                Key.builder(Note.E_NOTE_BUILDER.build(1)).major(),
                Key.builder(Note.C_NOTE_BUILDER.sharp().build(1)).minor(),
            ),
            PianoPresenter.TonalityPair(
                Key.builder(Note.B_NOTE_BUILDER.build(1)).major(),
                Key.builder(Note.G_NOTE_BUILDER.sharp().build(1)).minor(),
            ),
            PianoPresenter.TonalityPair(Key.builder(Note.G_NOTE_BUILDER.flat().build(1)).major(), Key.builder(Note.E_NOTE_BUILDER.flat().build(1)).minor()),
            PianoPresenter.TonalityPair(Key.builder(Note.D_NOTE_BUILDER.flat().build(1)).major(), Key.builder(Note.B_NOTE_BUILDER.flat().build(1)).minor()),
            PianoPresenter.TonalityPair(Key.builder(Note.A_NOTE_BUILDER.flat().build(1)).major(), Key.builder(Note.F_NOTE_BUILDER.build(1)).minor()),
            PianoPresenter.TonalityPair(Key.builder(Note.E_NOTE_BUILDER.flat().build(1)).major(), Key.builder(Note.C_NOTE_BUILDER.build(1)).minor()),
            PianoPresenter.TonalityPair(Key.builder(Note.B_NOTE_BUILDER.flat().build(1)).major(), Key.builder(Note.G_NOTE_BUILDER.build(1)).minor()),
            PianoPresenter.TonalityPair(Key.builder(Note.F_NOTE_BUILDER.build(1)).major(), Key.builder(Note.D_NOTE_BUILDER.build(1)).minor()),
        )

        private fun isModeAllowed(mode: Int): Boolean {
            return mode == 2 || mode == 8 || mode == 11
        }
    }
}
