package ui.unit

import kotlin.jvm.JvmInline

/**
 * A size given by [width] and [height] in [Dp].
 */
@JvmInline
value class DpSize(val packed: Long) {

    /**
     * This [DpSize]'s horizontal component
     */
    val width: Dp get() = Dp(Float.fromBits((packed shr 32).toInt()))

    /**
     * This [DpSize]'s vertical component
     */
    val height: Dp get() = Dp(Float.fromBits((packed and 0xFFFFFFFFL).toInt()))

    /**
     * Creates a new copy of this [DpSize] overriding the values
     * with the provided ones
     */
    fun create(width: Dp = this.width, height: Dp = this.height): DpSize {
        // Width goes in the high 32 bits and height in the low. Masking height stops sign
        // extension from overwriting width. Example: width 1f (0x3F800000) gives
        // 0x3F800000_00000000 before the or.
        return DpSize((width.value.toRawBits().toLong() shl 32) or (height.value.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    override fun toString(): String {
        // Only both halves holding this NaN pattern count as Unspecified.
        if (packed == 0x7FC00000_7FC00000L) return "DpSize.Unspecified"
        return "$width x $height"
    }

    companion object {
        val Zero = DpSize(0x0L)

        // NaN in both halves
        val Unspecified = DpSize(0x7FC00000_7FC00000L)
    }
}
