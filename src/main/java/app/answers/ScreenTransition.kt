package app.answers

/**
 * The unit index for each question of a session: the indices 0 until size, each about equally often
 * over count questions, in a shuffled order; refilled when used up.
 */
class ScreenTransition(private val count: Int, private val size: Int) {

    private val pending = ArrayDeque<Int>()

    fun next(): Int {
        if (pending.isEmpty()) {
            val total = maxOf(count, size, 1)
            pending.addAll(List(total) { it % maxOf(size, 1) }.shuffled())
        }
        return pending.removeFirst()
    }
}
