/*
 * Scores a sung recording against a question's notes. Each note gets a one-beat time slot in the
 * recording, the slot's median pitch is compared with the expected note, and the per-note results
 * are combined into one ChunkResult. The question's questionNumber serves as the cents tolerance
 * both for each note and for the average.
 */
package app.allevik.singing

import android.util.Log
import app.answers.AnswerEvaluation
import app.answers.ChunkResult
import app.music.theory.ChordProgression
import app.music.theory.Note
import com.obraria.musiciankit.util.PitchUtils
import app.allevik.singing.model.SingingResult
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class SingingEvaluator {

    companion object {
        /**
         * Same pitch class but a different MIDI number: 60 and 72 give true, while 60 and 60 give
         * false.
         */
        private fun isWrongOctave(sungNote: Int, note: Int): Boolean {
            return sungNote % 12 == note % 12 && sungNote != note
        }
    }

    /**
     * The take passes only when every note is correct and the mean absolute deviation is below the
     * tolerance; for example, deviations of 10, -20 and 30 average 20 cents, which passes with a
     * tolerance of 25. With no notes the mean is 0/0 = NaN, so the comparison fails and
     * NOT_PRECISE_ENOUGH is returned.
     */
    fun evaluate(recording: SingingResult, question: NotesQuestion, tempo: Int, startMillis: Long): ChunkResult {

        val result = evaluateNotes(recording, question, tempo, startMillis)

        var allCorrect = true
        var totalCentsOff = 0.0
        result.forEach { measurement ->
            allCorrect = allCorrect and measurement.isCorrect
            totalCentsOff += abs(measurement.centsOff)
        }
        val avgCentsOff = totalCentsOff / result.size

        if (allCorrect) {
            val isCorrect = avgCentsOff < question.questionNumber
            return ChunkResult(result, isCorrect, avgCentsOff, if (isCorrect) null else ChunkResult.ChunkError.NOT_PRECISE_ENOUGH)
        }

        // Any incorrect note, whatever its error type, yields NOTES_MISSING.
        return ChunkResult(result, false, avgCentsOff, ChunkResult.ChunkError.NOTES_MISSING)
    }

    private fun evaluateChunk(
            chunk: SingingResult.Chunk,
            note: Note,
            notesOwner: ChordProgression?,
            allowedCentsDeviation: Double,
            randomizedOctave: Boolean
    ): AnswerEvaluation {
        // A chunk without usable data counts as INVALID and incorrect, with zero deviation.
        if (!chunk.isValid) {
            return AnswerEvaluation(null, note, 0.0, AnswerEvaluation.ErrorType.INVALID, false)
        }

        // Deviation is measured from the note PitchUtils maps the median to, not from the target:
        // if 446 Hz maps to the 440 Hz note, 1200 * log2(446 / 440) is about 23.5 cents.
        val median = chunk.median()
        val medianMidiNote = PitchUtils.hertzToMidiNote(median)
        val baseFrequency = PitchUtils.midiNoteToHertz(medianMidiNote)
        val frequencyRatio = median / baseFrequency
        val centsOff = 1200 * (ln(frequencyRatio) / ln(2.0))
        val centsOffAbs = abs(centsOff)

        /** Precision correct  */
        val precisionCorrect = centsOffAbs < allowedCentsDeviation

        /** Tonal & Randomized octave correctness  */
        val tonallyCorrect = precisionCorrect && when {
            // With randomizedOctave set, the exact MIDI note must match; otherwise any octave of
            // the same pitch class is accepted.
            randomizedOctave -> note.toMidi().toInt() == medianMidiNote
            else -> note.isSamePitchClass(Note.fromMidi(medianMidiNote))
        }

        // The note is spelled in the progression's key when the question supplies one.
        val playedNote = when (notesOwner) {
            null -> Note.fromMidi(medianMidiNote)
            else -> Note.fromMidiInKey(medianMidiNote, notesOwner)
        }

        Log.d("PerfectEar", "#SING sung note: (${playedNote.format(true)})")
        Log.d("PerfectEar", "#SING precision: ($centsOff)")

        // Order matters. IMPRECISE is set only when the exact target note was hit. A note in
        // another octave of the target gets WRONG_OCTAVE, even when tonallyCorrect is true for a
        // non-randomized question. Anything else that is not tonally correct gets WRONG_NOTE.
        val errorType = when {
            !precisionCorrect && note.toMidi().toInt() == medianMidiNote -> AnswerEvaluation.ErrorType.IMPRECISE
            isWrongOctave(medianMidiNote, note.toMidi().toInt()) -> AnswerEvaluation.ErrorType.WRONG_OCTAVE
            !tonallyCorrect -> AnswerEvaluation.ErrorType.WRONG_NOTE
            else -> null
        }

        return AnswerEvaluation(playedNote, note, centsOff, errorType, tonallyCorrect)
    }


    private fun evaluateNotes(recording: SingingResult, question: NotesQuestion, tempo: Int, startMillis: Long): List<AnswerEvaluation> {

        // Both branches give the notes in the same order; tag 2 only copies them first.
        val notes = if (question.notesList.tag.toInt() == 2)
            question.notesList.notes.toList().toTypedArray()
        else
            question.notesList.notes

        // One beat per note: tempo 120 gives 500 ms, so note i is looked for between startMillis +
        // 500 * i and startMillis + 500 * (i + 1).
        val noteDurationMillis = (60_000.0 / tempo.toFloat()).roundToLong()

        val results = mutableListOf<AnswerEvaluation>()

        for (i in notes.indices) {
            val start = startMillis + i * noteDurationMillis
            val end = startMillis + (i + 1) * noteDurationMillis
            val note = notes[i]
            val expectedFrequency = PitchUtils.midiNoteToHertz(note.toMidi().toInt())
            val chunk = recording.chunk(start, end)

            Log.d("PerfectEar", "#SING Note: ${note.format(true)}")
            Log.d("PerfectEar", "#SING Time period: ($start-$end)")
            Log.d("PerfectEar", "#SING chunk valid: ${chunk.isValid}")
            Log.d("PerfectEar", "#SING chunk empty: ${chunk.isEmpty}")
            Log.d("PerfectEar", "#SING chunk size: ${chunk.size}")
            if (chunk.isValid) {
                Log.d("PerfectEar", "#SING pitch comparison: " +
                        "(Note: ${expectedFrequency.toDouble().roundToInt()}, " +
                        "sung chunk: ${chunk.mean().roundToInt()}, " +
                        "median: ${chunk.median().roundToInt()})")
            }

            // Passes the same questionNumber tolerance that evaluate() later applies to the
            // average, and passes the progression only when notesList is one.
            val chunkEval = evaluateChunk(chunk, note,
                    question.notesList as? ChordProgression, question.questionNumber.toDouble(), question.isRandomized)

            results.add(chunkEval)

            if (chunkEval.isCorrect) {
                Log.d("PerfectEar", "#SING chunk correct")
            } else {
                Log.d("PerfectEar", "#SING chunk incorrect: ${chunkEval.errorType}")
            }
        }

        return results
    }
}
