/*
 * Follows loud frames through a four-step phase machine. A frame whose dbLvl exceeds 40 opens a
 * candidate, and more than 300 ms of loud frames promotes it to a sustain. Sustaining ends once
 * windowMs has passed since silenceStart. In phases 1 and 2, each later loud frame appends a
 * PitchSample built from levelMeter's last average. buildResult wraps that list and reset clears
 * it for reuse.
 */
package app.allevik.singing

import app.allevik.singing.model.PitchSample
import app.allevik.singing.model.SingingResult
import app.pitch.PitchTracker

class NoteSustainDetector {
    fun onFrame(frequency: Int, dbLvl: Int) {
        if (dbLvl > 40) {
            levelMeter.addSample(frequency.toDouble())

            when (phase) {
                0 -> {
                    candidateStartMs = System.currentTimeMillis()
                    phase = 1
                    samples.clear()
                }

                1 -> {
                    // Example: a candidate opens at t=1000 ms and a loud frame at 1301 ms switches
                    // to phase 2; that same frame is still recorded below.
                    if (System.currentTimeMillis() - candidateStartMs > 300) {
                        startSustain()
                    }

                    recordSample()
                }

                2 -> {
                    recordSample()

                    if (System.currentTimeMillis() - silenceStart > windowMs) {
                        phase = 3
                    }
                }
            }
        } else {
            // A quiet frame only cancels an unconfirmed candidate. Phases 2 and 3 ignore quiet
            // frames, so only the window ends a sustain.
            if (phase == 1) {
                phase = 0
            }
        }
    }

    private fun recordSample() {
        val pitch = levelMeter.lastAverage.toLong()
        val ts = System.currentTimeMillis()
        samples.add(PitchSample(pitch, ts))
    }

    private fun startSustain() {
        phase = 2
    }

    fun buildResult(): SingingResult {
        return SingingResult(samples)
    }

    fun isCompleted(): Boolean {
        return phase == 3
    }

    fun reset() {
        phase = 0
        samples.clear()
    }

    fun isSustaining(): Boolean {
        return phase == 2
    }

    /**
     * silenceStart is frozen once sustaining begins, so the window in onFrame counts from the last
     * value set before phase 2.
     */
    fun setSilenceStart(f: Long) {
        if (!isSustaining()) {
            silenceStart = f
        }
    }

    var windowMs: Long = 5000

    private val levelMeter = PitchTracker()

    private var phase = 0 // 0 - not started, 1 - got candidate, 2 - sustaining, 3 - completed
    private var candidateStartMs: Long = 0

    val samples: MutableList<PitchSample> = ArrayList<PitchSample>()
    private var silenceStart: Long = 0

    companion object
}
