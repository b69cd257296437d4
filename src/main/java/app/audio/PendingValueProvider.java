/*
 * Pools reusable values under one lock. Callers return values with addValue and take one with
 * getOrCreate, which falls back to the init function when the pool has none.
 */
package app.audio;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PendingValueProvider<T> {

    private final Function0<T> init;

    private final Object lock;

    private List values;

    public PendingValueProvider(Function0<T> init) {
        Intrinsics.checkNotNullParameter(init, "init");
        this.init = init;
        this.lock = new Object();
        this.values = new ArrayList();
    }

    public final void addValue(T value) {
        synchronized(lock) {
            this.values.add(value);
        }
    }

    // Returns a value from the list, or a new one from init if the list yields none.
    public final T getOrCreate() {
        Object object;
        synchronized(lock) {
            // Values come out first-in, first-out. A stored null reads as empty, so init runs for
            // it too. Init runs while the lock is held, so a slow init also blocks addValue.
            object = CollectionsKt.removeFirstOrNull(this.values);
            if (object == null) {
                object = this.init.invoke();
            }
        }
        return (T) object;
    }
}
