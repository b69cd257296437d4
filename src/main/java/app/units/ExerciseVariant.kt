/*
 * Declares a call that runs a block with a Ready state for an index, plus six Kind values wrapping
 * the integers 1 to 6.
 */
package app.units

interface ExerciseVariant {

    fun <T> scheduleAt(index: Int, block: (Ready) -> T?): T?

    interface Ready {
        val isReady: Boolean
    }

    @JvmInline
    value class Kind(private val value: Int) {
        companion object {
            val First = Kind(1)
            val Second = Kind(2)
            val Third = Kind(3)
            val Fourth = Kind(4)
            val Fifth = Kind(5)
            val Sixth = Kind(6)
        }
    }
}
