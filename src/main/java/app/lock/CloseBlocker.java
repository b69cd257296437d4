/*
 * Counts callers that currently hold a block, using an atomic counter whose updates are also
 * guarded by the instance monitor. block counts a caller only while the closed flag is false, and
 * unblock decrements the count.
 */
package app.lock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts outstanding {@link #block()} calls; blocking is refused once the blocker is closed.
 */
public final class CloseBlocker {
    private final Function0 closeAction;
    private final AtomicInteger blockCount;
    private final AtomicBoolean closed;

    public CloseBlocker(Function0 closeAction) {
        Intrinsics.checkNotNullParameter(closeAction, "closeAction");
        this.closeAction = closeAction;
        this.blockCount = new AtomicInteger(0);
        this.closed = new AtomicBoolean(false);
    }

    private final boolean isClosed() {
        return this.closed.get();
    }

    /**
     * Returns false without counting once closed, so unblock should follow only a true result.
     */
    public final boolean block() {
        synchronized (this){
            if (!isClosed()) {
                blockCount.incrementAndGet();
                return true;
            }
        }
        return false;
    }

    public final void unblock() {
        synchronized (this){
            this.blockCount.decrementAndGet();
            // Unblocking at zero first drops the count to -1 and then throws, so the counter stays
            // negative afterwards.
            if (this.blockCount.get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }
}
