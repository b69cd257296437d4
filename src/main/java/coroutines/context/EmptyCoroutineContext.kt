package coroutines.context

import java.io.Serializable

/**
 * Written beside CoroutineContext and CombinedContext (copies of kotlin.coroutines'): the empty
 * context they compare against, as kotlin.coroutines.EmptyCoroutineContext.
 */
object EmptyCoroutineContext : CoroutineContext, Serializable {
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
    override fun toString(): String = "EmptyCoroutineContext"
}
