/*
 * Wraps the androidx SimplePool so acquire and release run under one private lock, letting several
 * threads share a pool of at most the given size.
 */
package app.util;

import androidx.core.util.Pools;
import kotlin.jvm.internal.Intrinsics;

public class SynchronizedPool<T> extends Pools.SimplePool<T> {
    private final Object lock = new Object();

    public SynchronizedPool(int maxPooledInstances) {
        super(maxPooledInstances);
    }

    @Override
    public boolean release(T instance) {
        // A null instance is rejected before the lock is taken.
        Intrinsics.checkNotNullParameter(instance, "instance");
        boolean released = false;
        synchronized(this.lock) {
            released = super.release(instance);
            return released;
        }
    }

    @Override
    public T acquire() {
        synchronized(this.lock) {
            return super.acquire();
        }
    }
}
