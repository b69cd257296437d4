package ui.unit

import kotlin.jvm.JvmInline

/**
 * An offset given by [x] and [y] in [Dp].
 */
@JvmInline
value class DpOffset(val packed: Long) {
    // x is kept in the high 32 bits
    val x: Dp
        get() = Dp(Float.fromBits((packed shr 32).toInt()))

    // y is kept in the low 32 bits
    val y: Dp
        get() = Dp(Float.fromBits((packed and 0xFFFFFFFFL).toInt()))

    /**
     * Raw bits are compared, so only the exact Unspecified pattern matches; any other NaN prints
     * as (x, y).
     */
    override fun toString() =
        if (packed != 0x7FC00000_7FC00000L) "($x, $y)" else "DpOffset.Unspecified"

    companion object {
        val Zero = DpOffset(0x0L)

        // NaN in both halves
        val Unspecified = DpOffset(0x7FC00000_7FC00000L)
    }
}
