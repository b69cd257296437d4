package app.dalrarel

import app.answers.NoteListQuestion
import app.answers.NoteListUnit
import com.obraria.musiciankit.model.ExerciseItem

/**
 * Generates questions for note-set course units.
 *
 * Every unit becomes an answer option; the low byte of the mode decides how much
 * of each unit's data is used.
 */
open class NoteSetQuestionGenerator : ExerciseGenerator {

    companion object {
        // Keeps the first (length - 1) bytes; lengths below 2 keep all data.
        private fun truncate(length: Int, data: ByteArray): ByteArray {
            // Below 2 it returns the same array. Example: a length of 3 keeps the first 2 bytes.
            if (length == 0 || length < 2) return data
            val toIndex = if (length == 0) data.size else (length - 1).coerceAtMost(data.size)
            val newData = ByteArray(toIndex)
            System.arraycopy(data, 0, newData, 0, newData.size)
            return newData
        }
    }

    override fun generate(environment: ExerciseEnvironment, exerciseItem: ExerciseItem): NoteListQuestion {
        val courseUnits = exerciseItem.units

        val nextIndex = environment.indexGenerator.nextIndex()
        val chordRoot = environment.exerciseRootChooser.generate(
            exerciseItem,
            environment.instrumentSettings
        ).note
        val flags = app.music.theory.BitFlags.randomFlag(exerciseItem.step, environment.random)
        val mode = exerciseItem.modeIndex
        val advancedLength = app.bits.ByteMasks.INSTANCE.lowByte(mode)
        val dataLength = truncate(advancedLength, courseUnits[nextIndex].unitDataBytes)

        // The root is only played above when the data is not truncated
        val isPlayRoot = advancedLength == 0 && app.settings.AppPrefs.RootAbovePrefs.isPlayRootAbove(environment.context)

        // All options share one root and one set of flags, so they differ only in their data.
        val units = courseUnits.map {
            val data = truncate(advancedLength, it.unitDataBytes)
            // Every unit whose truncated data matches the drawn unit's is marked correct, so a
            // short length can give several correct options. With length 3, [1, 2, 5] and [1, 2,
            // 7] both match.
            val correct = data.contentEquals(dataLength)

            val chordNotes = app.music.theory.ChordProgression.parseChords(chordRoot, data, flags, isPlayRoot)
            NoteListUnit(it.unitId!!, correct, chordNotes, it.title)
        }

        return NoteListQuestion(exerciseItem.exerciseId, null, units, true)
    }

}
