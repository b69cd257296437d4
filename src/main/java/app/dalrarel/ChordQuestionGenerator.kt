package app.dalrarel

import app.course.model.CourseUnitDto
import app.allevik.singing.NotesQuestion
import app.music.theory.Chord
import app.music.theory.Note
import app.music.theory.NoteGenerator
import com.obraria.musiciankit.model.ExerciseItem
import difficulty.DifficultyTolerance

/**
 * Generates questions for chord course units.
 *
 * Basic mode: each question shows the full chord.
 *
 * Advanced mode: questions provide frames for the same chord,
 * from single root, up to the full chord.
 */
class ChordQuestionGenerator : ExerciseGenerator {

    companion object {
        // Keeps the first (length - 1) bytes; lengths below 2 keep all data.
        private fun truncate(length: Int, data: ByteArray): ByteArray {
            // Below 2 it returns the same array, not a copy. Example: truncate(3, [a, b, c, d])
            // keeps [a, b]. Any length from size + 1 up keeps every byte.
            if (length < 2) return data
            val toIndex = if (length == 0) data.size else (length - 1).coerceAtMost(data.size)
            val newData = ByteArray(toIndex)
            System.arraycopy(data, 0, newData, 0, newData.size)
            return newData
        }
    }

    /**
     * This advanced-mode state is kept between calls to generate. It holds the chord in progress
     * and which frame of it is shown.
     */
    private var currentRoot: Note? = null
    private var currentItem: CourseUnitDto? = null
    private var position = 0

    override fun generate(environment: ExerciseEnvironment, exerciseItem: ExerciseItem): NotesQuestion {
        val courseUnits = exerciseItem.units

        // Shared
        val ignoreOctave = app.settings.AppPrefs.SingingPrefs.isIgnoreOctave(environment.context)
        val tolerance = app.settings.AppPrefs.SingingPrefs.getSingingDifficulty(environment.context)
        // Index, root and flags are drawn on every call, even when advanced mode keeps the current
        // chord and ignores them.
        val nextIndex = environment.indexGenerator.nextIndex()
        val min = app.settings.AppPrefs.SingingPrefs.getRangeFrom(environment.context)
        val max = app.settings.AppPrefs.SingingPrefs.getRangeTo(environment.context)
        val chordRoot: Note = environment.exerciseRootChooser.generateWith(
            exerciseItem,
            environment.instrumentSettings
        ) { random, range ->
            NoteGenerator.randomNoteLimited(random, range, min, max)
        }.note
        val noteFlags = app.music.theory.BitFlags.randomFlag(exerciseItem.step, environment.random)
        val item = courseUnits[nextIndex]

        // Chord
        val mode = app.bits.ByteMasks.INSTANCE.highNibble(exerciseItem.modeIndex)
        // Basic mode
        if (mode == 0) {
            // A high nibble of 0 selects basic mode, where every call gives a full chord from a
            // new root and unit.
            val chord = Chord.fromIntervals(chordRoot, item.unitDataBytes, noteFlags)
            return NotesQuestion(chord, item.unitId!!, !ignoreOctave, DifficultyTolerance.toleranceFor(tolerance), exerciseItem.exerciseId)
        }

        // Advanced mode (same chord, incremental frames)
        if (currentRoot != null) {
            // Position advances only when environment.isAdvanced is set. Otherwise the same frame
            // is asked again.
            if (environment.isAdvanced) {
                position++
            }
            // currentItem is set together with currentRoot, so it is non-null here. Once position
            // passes the data size plus one, the chord is dropped and a new one starts at position 1.
            if (position > currentItem!!.unitDataBytes.size + 1) {
                currentItem = null
                currentRoot = null
            }
        }

        if (currentRoot == null) {
            currentItem = item
            currentRoot = chordRoot
            position = 1
        }

        val unit = currentItem!!
        // Position 1 is the root alone, and position p builds from the first p - 1 data bytes.
        // Flags come from this call's draw, so they can differ between frames.
        val chord = if (position == 1) {
            Chord.single(currentRoot)
        } else {
            Chord.fromIntervals(
                currentRoot,
                truncate(position, unit.unitDataBytes),
                noteFlags
            )
        }

        return NotesQuestion(chord, unit.unitId!!, !ignoreOctave, DifficultyTolerance.toleranceFor(tolerance), exerciseItem.exerciseId)
    }

}
