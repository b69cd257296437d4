package music.chords

import app.course.model.InversionMode
import app.music.theory.Chord
import app.music.theory.ChordProgression
import app.music.theory.IntervalUtils
import app.music.theory.Key
import app.music.theory.Note
import app.music.theory.Progression
import app.music.theory.RomanNumeral
import com.obraria.musiciankit.model.RenriTiaUnit
import java.util.Random

/**
 * Voices a chord-progression unit from a root note: one progression step per tonality sequence
 * (its key's tonic is the sequence's scale degree in the root's major key), one voice per chord
 * step (the chord unit's intervals built on the step's degree of that key). RANDOM inverts each
 * chord at random; deepRoot adds the chord's root an octave below as bass.
 */
class ChordVoicer private constructor(
    private val inversionMode: InversionMode,
    private val deepRoot: Boolean,
    private val flags: Short
) {
    private val random = Random()

    fun voice(root: Note, unit: RenriTiaUnit): Progression {
        val builder = Progression.builder()
        var step: Progression.StepBuilder? = null
        for (sequence in unit.tonalitySequences) {
            val tonic = sequence.scaleStep?.let { degreeOf(root, it) } ?: root
            val meter = ChordProgression.fromChord(tonic)
            step = (step?.nextStep(meter) ?: builder.startStep(meter)).setSession(Key(0, tonic))
            for (chordStep in sequence.steps) {
                val chord = Chord.fromIntervals(degreeOf(tonic, chordStep.step), chordStep.chordUnit.unitDataBytes, flags)
                val inversion = if (inversionMode == InversionMode.RANDOM) random.nextInt(chord.notes.size) else 0
                step!!.addVoice(chordStep.step, chord.inverted(inversion, deepRoot, false))
            }
        }
        return checkNotNull(step) { "unit ${unit.name} has no tonality sequence" }.build()
    }

    // Walks the major scale from the tonic up to the degree.
    private fun degreeOf(tonic: Note, degree: RomanNumeral): Note {
        var note = tonic
        for (i in 0 until degree.ordinal) {
            note = note.transposeUp(MAJOR_STEPS[i])
        }
        return note
    }

    companion object {
        private val MAJOR_STEPS = byteArrayOf(
            2, 2, IntervalUtils.asMinor(2.toByte()), 2, 2, 2, IntervalUtils.asMinor(2.toByte())
        )

        @JvmStatic
        fun create(inversionMode: InversionMode, deepRoot: Boolean, flags: Short): ChordVoicer {
            return ChordVoicer(inversionMode, deepRoot, flags)
        }
    }
}
