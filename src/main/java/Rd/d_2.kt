package Rd

/**
 * Written beside f_2 (the project's copy of kotlin.ranges.IntRange): the progression it extends,
 * kotlin.ranges.IntProgression, with only what f_2 calls (n() = first, t() = last).
 */
open class d_2(private val first: Int, private val last: Int, step: Int) {
    fun n(): Int = first
    fun t(): Int = last
}
