/*
 * Hosts child views that are drawn onto a Compose Canvas through drawChildWith. The group itself
 * measures to zero, ignores layout requests, and ends the invalidation walk at itself by returning
 * null from invalidateChildInParent. getChildCount reports children only while childrenVisible is
 * true, and zero otherwise.
 */
package ui.unclipped;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.compose.ui.R;
import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.Canvas;

/**
 * A view group that never clips, measures or lays out its children; it is only used to draw them.
 */
public abstract class UnclippedViewGroup extends ViewGroup {
    private boolean childrenVisible;

    public UnclippedViewGroup(Context context) {
        super(context);
        // Turning off both clips lets children draw outside this zero-sized group's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        setTag(R.id.hide_in_inspector_tag, Boolean.TRUE);
    }

    @Override
    public int getChildCount() {
        if (childrenVisible) {
            return super.getChildCount();
        }
        return 0;
    }

    public final void drawChildWith(Canvas canvas, View child, long drawingTime) {
        // Unwraps the Compose canvas to the platform Canvas that ViewGroup.drawChild expects.
        super.drawChild(AndroidCanvas_androidKt.getNativeCanvas(canvas), child, drawingTime);
    }

    @Override
    public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
        return null;
    }

    @Override
    public void forceLayout() {}

    @Override
    public void requestLayout() {}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {}
}
