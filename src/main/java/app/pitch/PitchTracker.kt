/*
 * Turns frequency samples into a steady MIDI note. Each sample joins a sliding window, and a
 * recency-weighted mean of the window is rounded to a note. Hysteresis holds the previous note
 * until the pitch moves more than 50 plus hysteresisCents cents from it.
 */
package app.pitch

import kotlin.math.log2
import kotlin.math.roundToInt

class PitchTracker(
    private val windowSize: Int = 10,
    private val hysteresisCents: Double = 20.0
) {
    private val history = ArrayDeque<Double>()
    private var lastNote: Int? = null
    /**
     * Holds -1.0 until the first positive sample, and silence does not reset it.
     */
    var lastAverage: Double = -1.0
        private set

    fun addSample(freq: Double): Int {
        // Silence or invalid input empties the window but keeps lastNote; before any note it
        // returns -1.
        if (freq <= 0.0) {
            history.clear()
            return lastNote ?: -1
        }

        history.addLast(freq)
        if (history.size > windowSize) {
            history.removeFirst()
        }

        // Взвешенное среднее: более новые значения весят больше
        val avg = history.withIndex()
            .sumOf { (i, v) -> v * (i + 1) } / history.indices.sumOf { it + 1 }

        // For history [440, 450] the weighted mean is (440·1 + 450·2)/3 ≈ 446.7 Hz.
        val candidateNote = quantizeNote(avg)
        lastAverage = avg
        lastNote = candidateNote
        return candidateNote
    }

    /**
     * Keeps the last note until the pitch passes the midpoint to another note by hysteresisCents.
     */
    private fun quantizeNote(freq: Double): Int {
        val midi = toMidiNote(freq)
        val lastCents = lastNote?.let { midiToCents(it) }
        // Both cent values are measured from A4 at 440 Hz, which is MIDI 69, so they can be
        // compared directly.
        val candidateCents = 1200.0 * log2(freq / 440.0)

        if (lastCents != null) {
            // With lastNote 69 and 20 hysteresis cents, a candidate at +60 cents rounds to 70 but
            // still returns 69; the note changes only at +70 cents or more.
            if (candidateCents > lastCents && candidateCents - lastCents < 50.0 + hysteresisCents)
                return lastNote!! // повышение слишком узкое
            if (candidateCents < lastCents && lastCents - candidateCents < 50.0 + hysteresisCents)
                return lastNote!! // понижение слишком узкое
        }
        return midi
    }

    /**
     * The nearest semitone is used, so 440 Hz gives 69 and 466.16 Hz gives 70.
     */
    private fun toMidiNote(freq: Double): Int =
        (12 * log2(freq / 440.0) + 69).roundToInt()

    private fun midiToCents(midi: Int): Double =
        100.0 * (midi - 69)
}
