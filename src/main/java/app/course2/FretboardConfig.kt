/*
 * Describes a fretboard by its string count, fret count and tuning. The tuning compares and hashes
 * its open-string array by content, so two tunings holding the same values are equal.
 */
package app.course2

data class FretboardConfig(
    val stringCount: Int,
    val fretCount: Int,
    val tuning: Tuning
) {

    data class Tuning(val openStrings: IntArray) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Tuning

            if (!openStrings.contentEquals(other.openStrings)) return false

            return true
        }

        override fun hashCode(): Int {
            return openStrings.contentHashCode()
        }
    }
}
