/*
 * Keeps an ordered list of PoolingContainerListener instances for one view and calls onRelease on
 * each of them when notified.
 */
package viewactions;

import androidx.customview.poolingcontainer.PoolingContainerListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

final class EditActionHolder {
    private final ArrayList listeners;

    public EditActionHolder() {
        this.listeners = new ArrayList();
    }

    public final void addListener(PoolingContainerListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Duplicates are allowed, so a listener added twice is called twice and needs two
        // removals.
        this.listeners.add(listener);
    }

    // Listeners are notified in reverse order of registration.
    public final void notifyListeners() {
        // With an empty list the last index is -1 and the loop does not run. Walking downward
        // means a listener that removes itself inside onRelease does not shift the entries still
        // waiting to be called.
        for (int index = CollectionsKt.getLastIndex(this.listeners); -1 < index; index--) {
            ((PoolingContainerListener) this.listeners.get(index)).onRelease();
        }
    }

    public final void removeListener(PoolingContainerListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.remove(listener);
    }
}
