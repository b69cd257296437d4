/*
 * Creates and starts coroutines from suspending lambdas with a receiver, without dispatching
 * through an interceptor. createCoroutineUnintercepted returns a continuation that runs the block
 * when resumed, while startCoroutineUninterceptedOrReturn runs it at once and returns its value or
 * the suspension marker. Both first pass the completion through probeCoroutineCreated and wrap it
 * in a ContinuationImpl, or in a RestrictedContinuationImpl when its context is
 * EmptyCoroutineContext.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

internal fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(receiver: R, completion: Continuation<T>): Continuation<Unit> {
    val probeCompletion = probeCoroutineCreated(completion)
    // A compiled suspend lambda builds its own state machine through create, so no wrapper is
    // needed here.
    if (this is BaseContinuationImpl) {
        return create(receiver, probeCompletion)
    }
    val context = probeCompletion.context
    if (context === EmptyCoroutineContext) {
        return object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
            /**
             * 0 before start, 1 once the block was invoked, 2 after its result was passed on; any
             * further resume throws.
             */
            private var label = 0

            // The first resume runs the block, the second passes its result through.
            override fun invokeSuspend(result: Result<Any?>): Any? {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("This coroutine had already completed")
                    }
                    label = 2
                    return result.getOrThrow()
                }
                label = 1
                // A failed starting resume is rethrown here, so the block never runs.
                result.getOrThrow()
                // If the block suspends, its result later arrives as the second resume.
                return (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
            }
        }
    }
    return object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
        private var label = 0

        // The first resume runs the block, the second passes its result through.
        override fun invokeSuspend(result: Result<Any?>): Any? {
            if (label != 0) {
                if (label != 1) {
                    throw IllegalStateException("This coroutine had already completed")
                }
                label = 2
                return result.getOrThrow()
            }
            label = 1
            result.getOrThrow()
            return (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
        }
    }
}

// Wraps the completion in a continuation that only passes the result through.
private fun <T> Continuation<T>.intercept(): Continuation<T> {
    val context = this.context
    if (context === EmptyCoroutineContext) {
        return object : RestrictedContinuationImpl(this@intercept as Continuation<Any?>) {
            override fun invokeSuspend(result: Result<Any?>): Any? {
                return result.getOrThrow()
            }
        }
    }
    return object : ContinuationImpl(this@intercept as Continuation<Any?>, context) {
        override fun invokeSuspend(result: Result<Any?>): Any? {
            return result.getOrThrow()
        }
    }
}

/**
 * Only ContinuationImpl can look up the context's interceptor; any other continuation comes back
 * unchanged.
 */
internal fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? kotlin.coroutines.jvm.internal.ContinuationImpl)?.intercepted() ?: this

public fun <R, T> (suspend R.() -> T).startCoroutineUninterceptedOrReturn(
    receiver: R,
    completion: Continuation<T>
): Any? {
    val newCompletion = probeCoroutineCreated(completion).intercept()
    // Returns the block's value, or COROUTINE_SUSPENDED if it suspended and will resume the
    // wrapper later.
    return (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, newCompletion)
}
