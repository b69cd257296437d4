/*
 * Grades a sung frequency against a question's reference note. The nearest MIDI note is found
 * first, then the deviation from it as a percentage of the gap to the adjacent semitone on the
 * side the pitch falls. Preferences read once at construction decide whether the octave must match
 * and set the allowed deviation.
 */
package com.obraria.musiciankit.exercise.allevik.intervalsinging

import android.content.Context
import com.obraria.musiciankit.util.PitchUtils
import difficulty.DifficultyTolerance
import app.settings.AppPrefs
import app.music.theory.Interval
import app.music.theory.Note
import kotlin.math.roundToInt

class SingingAnswerEvaluator(context: Context) {

    private val useOctaveMatch = !AppPrefs.SingingPrefs.isIgnoreOctave(context)
    private val precisionThreshold = DifficultyTolerance.toleranceFor(
        AppPrefs.SingingPrefs.getSingingDifficulty(context),
    )

    fun evaluate(question: IntervalSingingQuestion, frequency: Int): IntervalSingingAnswer {
        val absoluteFrequency = frequency.toDouble()
        val midi = PitchUtils.hertzToMidiNote(absoluteFrequency)
        val referenceNote = question.referenceNote
        val midiFrequency = PitchUtils.midiNoteToHertz(midi)
        val direction: Int
        val relativeDistance: Int
        // If the pitch is 25% of the way from the nearest note's frequency toward the next higher
        // semitone, direction is 1 and the distance is 25, so the answer stores +25. A flat pitch
        // stores a negative value.
        if (absoluteFrequency < midiFrequency) {
            direction = -1
            relativeDistance = (
                100 * (midiFrequency - absoluteFrequency) /
                    (midiFrequency - PitchUtils.midiNoteToHertz(midi - 1))
                ).roundToInt()
        } else {
            direction = 1
            relativeDistance = (
                100 * (absoluteFrequency - midiFrequency) /
                    (PitchUtils.midiNoteToHertz(midi + 1) - midiFrequency)
                ).roundToInt()
        }
        // The comparison is strict, so a distance equal to the threshold counts as imprecise.
        val isPreciseEnough = relativeDistance < precisionThreshold
        val isCorrectNote = matchesNote(referenceNote, midi, isPreciseEnough)
        // These cases are checked in order: NotPreciseEnough applies only when the nearest note is
        // the reference itself, a wrong octave is reported before a wrong note, and null means no
        // mistake.
        val mistakeType = when {
            !isPreciseEnough && midi == referenceNote.toMidi().toInt() -> IntervalSingingAnswer.MistakeType.NotPreciseEnough
            isWrongOctave(midi, referenceNote.toMidi().toInt()) -> IntervalSingingAnswer.MistakeType.WrongOctave
            !isCorrectNote -> IntervalSingingAnswer.MistakeType.WrongNote
            else -> null
        }
        return IntervalSingingAnswer(
            isCorrectNote,
            frequency,
            mistakeType,
            Interval(1, question.targetNote, Note.fromMidi(midi)),
            relativeDistance * direction,
            midi,
            question.referenceNote,
        )
    }

    /**
     * An imprecise pitch never matches. Otherwise the MIDI number must be equal, or only the pitch
     * class when octaves are ignored.
     */
    private fun matchesNote(note: Note, midi: Int, precise: Boolean): Boolean {
        if (!precise) return false
        return if (useOctaveMatch) {
            midi == note.toMidi().toInt()
        } else {
            note.isSamePitchClass(Note.fromMidi(midi))
        }
    }

    companion object {
        // Same pitch class, but not the same note.
        private fun isWrongOctave(first: Int, second: Int): Boolean {
            // For example, 60 and 72 both leave 0 modulo 12 and differ, so this returns true,
            // while 60 and 60 return false.
            return first % 12 == second % 12 && first != second
        }
    }
}
