package app.audio;

import Kd.a_2;

import Ld.s_2;

import java.util.ArrayList;
import java.util.List;

import xd.u_2;

/**
 * addValue and getOrCreate share one lock, so calls from different threads are serialized.
 */
public final class PendingValueProvider {

    private final a_2 init;

    private final Object lock;

    private List values;

    public PendingValueProvider(a_2 init) {
        s_2.g(init, "init");
        this.init = init;
        this.lock = new Object();
        this.values = new ArrayList();
    }

    public final void addValue(Object value) {
        synchronized(lock) {
            this.values.add(value);
        }
    }

    // Returns a value from the list, or a new one from init if the list yields none.
    public final Object getOrCreate() {
        Object object;
        synchronized(lock) {
            object = u_2.L(this.values);
            if (object == null) {
                // init runs while the lock is held, so a slow init also blocks addValue.
                object = this.init.b();
            }
        }
        return object;
    }
}
