package Rd

/**
 * A range of values of type `Int`.
 */
public class f_2(first: Int, last: Int) : d_2(first, last, 1), c_2<Int> {
    override fun m(): Int = t()
    override fun f(): Int = n()

    fun C(value: Int): Boolean = n() <= value && value <= t()

    override fun isEmpty(): Boolean = n() > t()

    /**
     * All empty ranges are equal whatever their bounds.
     */
    override fun equals(other: Any?): Boolean = other is f_2 && (isEmpty() && other.isEmpty() ||
            n() == other.n() && t() == other.t())
    /**
     * Every empty range hashes to -1, which keeps hashing consistent with equals.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else (n() * 31 + t())

    override fun toString(): String = "${n()}..${t()}"

    companion object {
        /** An empty range of values of type Int. */
        private val B: f_2 = f_2(1, 0)

        fun a(): f_2 = B
    }
}
