package app.allevik.singing.model

/**
 * The pitches recorded while one question was sung; chunk() cuts out the samples of one note's
 * time window.
 */
class SingingResult(private val samples: List<PitchSample?>) {

    /** The samples with start <= timestamp < end; samples without a pitch are left out. */
    fun chunk(start: Long, end: Long): Chunk {
        return Chunk(samples.filterNotNull()
                .filter { it.time in start until end && it.key > 0 }
                .map { it.key.toDouble() })
    }

    /** The pitches (Hz) of one note's window. */
    class Chunk(private val pitches: List<Double>) {

        val size: Int
            get() = pitches.size

        val isEmpty: Boolean
            get() = pitches.isEmpty()

        /** Enough samples to judge the note. */
        val isValid: Boolean
            get() = pitches.size >= MIN_SAMPLES

        fun mean(): Double = pitches.average()

        fun median(): Double {
            val sorted = pitches.sorted()
            val mid = sorted.size / 2
            return if (sorted.size % 2 == 0) (sorted[mid - 1] + sorted[mid]) / 2 else sorted[mid]
        }

        companion object {
            const val MIN_SAMPLES = 3
        }
    }
}
