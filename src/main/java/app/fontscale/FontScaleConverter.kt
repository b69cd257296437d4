/*
 * Converts font sizes between sp and dp by a piecewise-linear lookup in a table of matched points.
 * Both directions call one interpolate function with the arrays swapped and binary-search the
 * input-side array, so each array must be sorted ascending. Equality and hashing go by array
 * contents.
 */
package app.fontscale

import androidx.compose.ui.unit.fontscaling.MathUtils
import kotlin.math.abs
import kotlin.math.sign

class FontScaleConverter(
    private val fromSpValues: FloatArray,
    private val toDpValues: FloatArray
) : androidx.compose.ui.unit.fontscaling.FontScaleConverter {

    init {
        // Empty or mismatched tables are rejected, so the last point always exists.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun convertDpToSp(dp: Float): Float = interpolate(dp, toDpValues, fromSpValues)

    override fun convertSpToDp(sp: Float): Float = interpolate(sp, fromSpValues, toDpValues)

    companion object {
        // Piecewise-linear lookup; past the last point the value is scaled by the last point's ratio.
        private fun interpolate(iIn: Float, toData: FloatArray, fromData: FloatArray): Float {
            // Searching on the magnitude makes negative inputs mirror positive ones.
            val i = abs(iIn)
            val sign = iIn.sign
            val binarySearchResult = toData.binarySearch(i)
            val result: Float
            if (binarySearchResult >= 0) {
                result = fromData[binarySearchResult]
            } else {
                // Example with sp {8,10,12} and dp {8,13,18}: 11 sp gives a search result of -3,
                // an insertion point of 2 and a floor of 1, so it maps between (10,13) and (12,18)
                // to 15.5.
                val insertionPoint = -(binarySearchResult + 1)
                val floorIndex = insertionPoint - 1
                // Inputs past the last point are scaled by the last pair's ratio, keeping their
                // sign: 24 sp gives 24 × 18/12 = 36.
                if (floorIndex >= toData.size - 1) {
                    val lastTo = toData[toData.size - 1]
                    val lastFrom = fromData[toData.size - 1]
                    if (lastTo == 0.0f) {
                        return 0.0f
                    }
                    return iIn * (lastFrom / lastTo)
                }
                val x0: Float
                val y0: Float
                val x1: Float
                val y1: Float
                // Below the first point the segment starts at the origin, so 4 sp gives 4.
                if (floorIndex == -1) {
                    x0 = 0.0f
                    x1 = toData[0]
                    y0 = 0.0f
                    y1 = fromData[0]
                } else {
                    x0 = toData[floorIndex]
                    x1 = toData[insertionPoint]
                    y0 = fromData[floorIndex]
                    y1 = fromData[insertionPoint]
                }
                result = MathUtils.constrainedMap(y0, y1, x0, x1, i)
            }
            return sign * result
        }
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null) {
            return false
        }
        if (o !is FontScaleConverter) {
            return false
        }

        return fromSpValues.contentEquals(o.fromSpValues) && toDpValues.contentEquals(o.toDpValues)
    }

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String =
        "FontScaleConverter{fromSpValues=${fromSpValues.contentToString()}, toDpValues=${toDpValues.contentToString()}}"
}
