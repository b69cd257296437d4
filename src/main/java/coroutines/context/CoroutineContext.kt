/*
 * Defines an immutable, key-indexed set of elements in which each element is itself a one-item
 * context. plus folds the right-hand context into the left one, one element at a time, and each
 * element replaces any existing element with the same key.
 */
package coroutines.context

interface CoroutineContext {
    public interface Element : CoroutineContext {
        public val key: Key<*>

        public override operator fun <E : Element> get(key: Key<E>): E? = if (this.key == key) this as E else null

        public override fun <R> fold(initial: R, operation: (R, Element) -> R): R = operation(initial, this)

        public override fun minusKey(key: Key<*>): CoroutineContext = if (this.key == key) EmptyCoroutineContext else this
    }

    public interface Key<E : Element>

    public operator fun <E : Element> get(key: Key<E>): E?

    public fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * Adding EmptyCoroutineContext returns this unchanged, without folding.
     */
    public operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else context.fold(this) { acc, element ->
        addElement(acc,element)


    }

    public fun minusKey(key: Key<*>): CoroutineContext

    // Keeps the interceptor, if any, as the last element so it is found fastest.
    private fun addElement(acc:CoroutineContext, element: CoroutineContext.Element) :CoroutineContext{
        // Removing the key first means the new element replaces an old one with the same key
        // instead of duplicating it.
        val removed = acc.minusKey(element.key)
        if (removed === EmptyCoroutineContext) return element

        val interceptor = removed[ContinuationInterceptor]
        return if (interceptor == null) CombinedContext(removed, element) else {
            val left = removed.minusKey(ContinuationInterceptor)
            if (left === EmptyCoroutineContext) CombinedContext(
                element,
                interceptor
            ) else CombinedContext(CombinedContext(left, element), interceptor)
        }
    }
}
