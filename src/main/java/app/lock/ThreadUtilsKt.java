/*
 * Static helpers: one turns a ThreadLocal and a value into a coroutine context element, and the
 * other reads the calling thread's id.
 */
package app.lock;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.ThreadContextElementKt;

public abstract class ThreadUtilsKt {
    /**
     * Returns what ThreadContextElementKt.asContextElement builds from this thread local and value.
     */
    public static final CoroutineContext.Element threadLocalValue(ThreadLocal threadLocal, Object value) {
        // "<this>" names the Kotlin receiver in the null-check message.
        Intrinsics.checkNotNullParameter(threadLocal, "<this>");
        return ThreadContextElementKt.asContextElement(threadLocal, value);
    }

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }
}
