/*
 * Defines the context element that wraps continuations, with lookup and removal that also respond
 * to polymorphic keys.
 */
package coroutines.context

import kotlin.coroutines.Continuation

interface ContinuationInterceptor : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    fun releaseInterceptedContinuation(continuation: Continuation<*>)

    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    public override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        /**
         * For an AbstractCoroutineContextKey, the match is delegated to its isSubKey and tryCast,
         * so a key for a subtype can find this interceptor. Any other key matches only
         * ContinuationInterceptor.Key itself.
         */
        if (key is AbstractCoroutineContextKey<*,*>) {
            return if (key.isSubKey(this.key)) {
                key.tryCast(this) as E?
            } else {
                null
            }
        } else return if (ContinuationInterceptor.Key === key) this as E else null
    }


    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is AbstractCoroutineContextKey<*,*>) {
            return if (key.isSubKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else this
        } else return if (ContinuationInterceptor.Key === key) EmptyCoroutineContext else this
    }
}
