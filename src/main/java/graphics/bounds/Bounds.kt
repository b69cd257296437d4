/*
 * Immutable holder for a rectangle's four edges that converts to and from android.graphics.Rect.
 * Equality and hash are based on all four edges.
 */
package graphics.bounds

import android.graphics.Rect

class Bounds(
    private val left: Int, private val top: Int,
    private val right: Int, private val bottom: Int
) {
    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

    /**
     * Each call builds a new Rect, so changes to it do not reach this Bounds.
     */
    fun toRect() = Rect(left, top, right, bottom)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and subclasses alike.
        if (other?.javaClass != javaClass) return false

        other as Bounds

        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash folds the edges with factor 31, for example (1,2,3,4) gives
        // ((1*31+2)*31+3)*31+4 = 955331.
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String =
        "${Bounds::class.java.simpleName} { [$left,$top,$right,$bottom] }"
}
