package Rd

/**
 * Written beside f_2 (the project's copy of kotlin.ranges.IntRange): the range type it implements,
 * kotlin.ranges.ClosedRange (f() = start, m() = endInclusive).
 */
interface c_2<T> {
    fun f(): T
    fun m(): T
    fun isEmpty(): Boolean
}
