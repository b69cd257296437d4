/*
 * Stores a coroutine context of several elements as a left-leaning chain, where each node holds
 * one element and the rest of the context to its left. Lookups walk from the newest element
 * leftward, fold visits the oldest element first, and minusKey rebuilds only the part of the chain
 * that changes. Equality ignores order: it compares element counts, then checks that every element
 * of the other context is found in this one.
 */
package coroutines.context

import java.io.Serializable

class CombinedContext(private val left: CoroutineContext, private val element: CoroutineContext.Element) : CoroutineContext ,
    Serializable {

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var combinedContext = this
        while (true) {
            // The element is checked before moving left, so the rightmost match wins. A loop
            // instead of recursion keeps long chains from deepening the call stack.
            var b1: E?  = combinedContext.element.get(key)
            if (b1 != null) {
                return b1
            }
            val coroutineContext: CoroutineContext = combinedContext.left
            if (coroutineContext is CombinedContext) {
                combinedContext = coroutineContext
            } else {
               return coroutineContext[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(left.fold(initial, operation),element)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If this node's element carries the key, dropping it leaves just left.
        if ((if (element[key] != null) element else null) != null) {
            return left
        }
        val i = left.minusKey(key)
        // Returning this when left is unchanged avoids an allocation; a left that becomes empty
        // collapses to the bare element.
        return if (i === left) {
            this
        } else if (i === EmptyCoroutineContext) {
            element
        } else {
            CombinedContext(i, element)
        }
    }

    override fun equals(other: Any?): Boolean {
       return if (this !== other) {
            if (other is CombinedContext) {
                if (other.size() != size() || !other.containsAllOf(this)) {
                    return false
                }
            } else {
                return false
            }
            true
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    public override fun toString(): String {
        // Elements A then B produce "A, B", so the result is "[A, B]".
        val fold: String = fold("", { acc, element ->
            if ((acc.length == 0 as Int)) element.toString() else acc + ", " + element
        })
        return "[" + fold + "]"
    }

    private fun containsElement(element: CoroutineContext.Element): Boolean {
        return this.get(element.key as CoroutineContext.Key<CoroutineContext.Element>) == element
    }

    private fun containsAllOf(context: CombinedContext): Boolean {
        var combinedContext = context
        while (true) {
            if (!containsElement(combinedContext.element)) {
                return false
            }
            val coroutineContext: CoroutineContext = combinedContext.left
            if (coroutineContext is CombinedContext) {
                combinedContext = coroutineContext
            } else {
                return containsElement(coroutineContext as CoroutineContext.Element)
            }
        }
    }

    private fun size(): Int {
        var combinedContext: CombinedContext = this
        // Counting starts at 2 because the chain ends in a non-combined left, which holds one more
        // element.
        var i = 2
        while (true) {
            combinedContext = combinedContext.left as? CombinedContext ?: return i
            i++
        }
    }
}
