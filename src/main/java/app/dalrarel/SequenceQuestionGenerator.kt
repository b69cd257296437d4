package app.dalrarel

import app.course.model.CourseUnitDto
import app.allevik.singing.NotesQuestion
import app.music.theory.Note
import app.music.theory.NoteGenerator
import com.obraria.musiciankit.model.ExerciseItem
import difficulty.DifficultyTolerance

/**
 * Generates questions for sequence course units.
 *
 * Basic mode: each question shows the sequence, cut to the length set by the mode.
 *
 * Advanced mode: questions provide frames for the same sequence,
 * from a single chord step up to the full sequence.
 */
class SequenceQuestionGenerator : ExerciseGenerator {

    companion object {
        // Keeps the first (length - 1) bytes; lengths below 2 keep all data.
        private fun truncate(length: Int, data: ByteArray): ByteArray {
            // Below 2 it returns the same array. Example: truncate(3, [a, b, c, d]) keeps [a, b].
            if (length < 2) return data
            val toIndex = if (length == 0) data.size else (length - 1).coerceAtMost(data.size)
            val newData = ByteArray(toIndex)
            System.arraycopy(data, 0, newData, 0, newData.size)
            return newData
        }
    }

    private var currentRoot: Note? = null
    private var currentItem: CourseUnitDto? = null
    private var position = 0

    override fun generate(environment: ExerciseEnvironment, exerciseItem: ExerciseItem): NotesQuestion {
        val courseUnits = exerciseItem.units

        // Shared
        val ignoreOctave = app.settings.AppPrefs.SingingPrefs.isIgnoreOctave(environment.context)
        val tolerance = app.settings.AppPrefs.SingingPrefs.getSingingDifficulty(environment.context)
        // Index, root and flags are drawn on every call, even when advanced mode keeps the current
        // sequence and ignores them.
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
        val mode = exerciseItem.modeIndex
        val advancedLength = app.bits.ByteMasks.INSTANCE.lowByte(mode)

        // Sequence
        // Basic mode
        if (app.bits.ByteMasks.INSTANCE.highNibble(mode) == 0) {
            // Basic mode gives a new sequence on each call, cut by the low byte of the mode. A low
            // byte of 0 or 1 keeps the whole data.
            val chordNotes = app.music.theory.ChordProgression.parseChords(chordRoot, truncate(advancedLength, item.unitDataBytes), noteFlags, false)
            return NotesQuestion(chordNotes, item.unitId, !ignoreOctave, DifficultyTolerance.toleranceFor(tolerance), exerciseItem.exerciseId)
        }

        // Advanced mode
        if (currentRoot != null) {
            // Position advances only when environment.isAdvanced is set. Otherwise the same frame
            // repeats.
            if (environment.isAdvanced) {
                position++
            }
            // With a low byte of 0, frames run until position passes the data size + 1. Otherwise they
            // stop once position passes the low byte. Example: a low byte of 3 shows positions 1
            // to 3, and position 4 starts a new sequence. truncate caps at the data size, so
            // positions beyond it use the full data.
            if (advancedLength == 0 && position > currentItem!!.unitDataBytes.size + 1) {
                currentItem = null
                currentRoot = null
            } else if (advancedLength in 1..<position) {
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
        // Position 1 is the root chord alone, and position p uses the first p - 1 data bytes.
        val chordNotes = if (position == 1) {
            app.music.theory.ChordProgression.fromChord(currentRoot!!)
        } else {
            app.music.theory.ChordProgression.parseChords(
                currentRoot!!,
                truncate(position, unit.unitDataBytes),
                noteFlags,
                false
            )
        }

        return NotesQuestion(chordNotes, unit.unitId, !ignoreOctave, DifficultyTolerance.toleranceFor(tolerance), exerciseItem.exerciseId)
    }

}
