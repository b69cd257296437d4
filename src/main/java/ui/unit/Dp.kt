/*
 * Wraps a float dp amount without boxing; ordering follows Float.compareTo, and NaN stands for
 * Unspecified in both the companion and toString.
 */
package ui.unit

import kotlin.jvm.JvmInline

/**
 * A dimension specified in display-independent pixels (dp).
 */
@JvmInline
value class Dp(val value: Float) : Comparable<Dp> {
    override fun compareTo(other: Dp) = value.compareTo(other.value)
    override fun toString() = if (this.value.isNaN()) "Dp.Unspecified" else "$value.dp"

    companion object {
        val Zero = Dp(0f)
        val Infinity = Dp(Float.POSITIVE_INFINITY)
        val Unspecified = Dp(Float.NaN)
    }
}
