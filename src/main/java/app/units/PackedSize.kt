package app.units

/**
 * Holds one Float's raw bits in each 32-bit half of packedValue.
 */
@JvmInline
value class PackedSize internal constructor(
    @Suppress("unused") @PublishedApi
    internal val packedValue: Long
) {

    companion object {
        // Both halves hold the raw bits of NaN.
        val Unspecified: PackedSize = PackedSize(
            (Float.NaN.toRawBits().toLong() shl 32) or
                    (Float.NaN.toRawBits().toLong() and 0xFFFFFFFFL)
        )
    }
}
