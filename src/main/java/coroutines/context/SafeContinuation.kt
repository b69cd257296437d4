/*
 * Wraps a continuation so that it is resumed at most once, whether the resume arrives before or
 * after the caller has suspended. The result field moves through UNDECIDED, COROUTINE_SUSPENDED
 * and RESUMED by compare-and-set, so two concurrent resumes cannot both succeed.
 */
package coroutines.context

import coroutines.internal.COROUTINE_SUSPENDED
import coroutines.internal.CoroutineSingletons.RESUMED
import coroutines.internal.CoroutineSingletons.UNDECIDED
import coroutines.jvm.internal.CoroutineStackFrame
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class SafeContinuation<T> internal constructor(
    private val delegate: Continuation<T>,
    initialResult: Any?
) : Continuation<T> , CoroutineStackFrame {
    private companion object {
        /**
         * A field updater on the volatile result field gives atomic swaps without a separate
         * atomic object for each instance.
         */
        private val resultUpdater: AtomicReferenceFieldUpdater<SafeContinuation<*>, Any> = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation::class.java,
            Any::class.java, "result")
    }

    @Volatile
    private var result: Any? = initialResult

    public override fun getCallerFrame(): CoroutineStackFrame? = delegate as? CoroutineStackFrame

    public override val context: CoroutineContext
        get() = delegate.context

    public override fun resumeWith(value: Result<T>) {
        while (true) { // lock-free loop
            val cur = result // atomic read
            when {
                // A resume before suspension only stores the value in result; delegate is not
                // called here.
                cur === UNDECIDED -> if (resultUpdater.compareAndSet(
                    this,
                    UNDECIDED,
                    value
                )
                ) return
                // Once the caller has suspended, the winner of this compare-and-set marks the
                // state RESUMED and forwards the value to delegate. A lost compare-and-set loops
                // and reads the state again.
                cur === COROUTINE_SUSPENDED -> if (resultUpdater.compareAndSet(
                    this,
                    COROUTINE_SUSPENDED,
                    RESUMED
                )
                ) {
                    delegate.resumeWith(value)
                    return
                }
                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    public override fun toString(): String = "SafeContinuation for $delegate"
}
