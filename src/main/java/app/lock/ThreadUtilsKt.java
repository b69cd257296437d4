package app.lock;

import Ad.i_2;

import Ld.s_2;

import ff.W0_2;

public abstract class ThreadUtilsKt {
    /**
     * Returns what W0_2.a builds from this thread local and value.
     */
    public static final i_2.b_2 threadLocalValue(ThreadLocal threadLocal, Object value) {
        s_2.g(threadLocal, "<this>");
        return W0_2.a(threadLocal, value);
    }

    public static final long currentThreadId() {
        // The id belongs to the caller's thread.
        return Thread.currentThread().getId();
    }
}
