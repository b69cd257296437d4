/*
 * Attaches listener holders and a boolean flag to views through tags, and walks view trees to
 * notify those holders. Listeners for a view live in an EditActionHolder under one tag key,
 * created lazily by getOrCreateHolder. The notify methods fetch each view's holder the same way
 * and fire its listeners' onRelease. The flag is a separate tag that setFlag writes and that
 * getFlag and hasFlaggedAncestor read.
 */
package viewactions;

import androidx.core.view.ViewGroupKt;
import androidx.core.view.ViewKt;
import androidx.customview.poolingcontainer.PoolingContainerListener;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Iterator;

public abstract class ViewActionsKt {
    private static final int listenersTagKey;
    private static final int flagTagKey;

    static {
        // The keys are copied once at class initialization, so later writes to the ViewTagIds
        // fields do not reach this class.
        listenersTagKey = ViewTagIds.listenersTag;
        flagTagKey = ViewTagIds.flagTag;
    }

    public static void addEditActionListener(View view, PoolingContainerListener listener) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(listener, "listener");
        getOrCreateHolder(view).addListener(listener);
    }

    /**
     * Notifies every view yielded by ViewKt.getAllViews; a view with no holder gets an empty one
     * attached as a side effect.
     */
    public static void notifySubtree(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Iterator it = ViewKt.getAllViews(view).iterator();
        while (it.hasNext()) {
            getOrCreateHolder((View) it.next()).notifyListeners();
        }
    }

    /**
     * Only direct children are notified. The group itself and deeper descendants are not, unlike
     * in notifySubtree, and each child without a holder gets an empty one.
     */
    public static void notifyChildren(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        Iterator it = ViewGroupKt.getChildren(viewGroup).iterator();
        while (it.hasNext()) {
            getOrCreateHolder((View) it.next()).notifyListeners();
        }
    }

    // The holder is kept as a view tag and created on first use.
    private static EditActionHolder getOrCreateHolder(View view) {
        EditActionHolder editActionHolder = (EditActionHolder) view.getTag(listenersTagKey);
        if (editActionHolder == null) {
            editActionHolder = new EditActionHolder();
            view.setTag(listenersTagKey, editActionHolder);
        }
        return editActionHolder;
    }

    public static boolean getFlag(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Boolean bool;
        // A missing tag or any non-Boolean tag reads as false.
        if (view.getTag(flagTagKey) instanceof Boolean) {
            bool = (Boolean) view.getTag(flagTagKey);
        } else {
            bool = null;
        }
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    public static boolean hasFlaggedAncestor(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // getAncestors starts at the parent, so the view's own flag is not checked. Parents that
        // are not Views are skipped, and the walk stops at the first flagged one.
        Iterator it = ViewKt.getAncestors(view).iterator();
        while (it.hasNext()) {
            ViewParent viewParent = (ViewParent) it.next();
            if (viewParent instanceof View && getFlag((View) viewParent)) {
                return true;
            }
        }
        return false;
    }

    public static void removeEditActionListener(View view, PoolingContainerListener listener) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Removing from a view that has no holder still creates and attaches an empty one.
        // Removing a listener that was never registered leaves the list unchanged.
        getOrCreateHolder(view).removeListener(listener);
    }

    public static void setFlag(View view, boolean flag) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(flagTagKey, flag);
    }
}
