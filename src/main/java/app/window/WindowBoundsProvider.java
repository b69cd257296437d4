/*
 * Returns the bounds of an activity's window as a Rect, read through the current window metrics of
 * its WindowManager. A single shared INSTANCE is used through a private constructor.
 */
package app.window;

import android.app.Activity;
import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

public final class WindowBoundsProvider {
    public static final WindowBoundsProvider INSTANCE = new WindowBoundsProvider();

    private WindowBoundsProvider() {
    }

    public final Rect getWindowBounds(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        Rect rect = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        // Fails with an exception if the platform returns null, so callers always receive a
        // non-null Rect.
        Intrinsics.checkNotNullExpressionValue(rect, "activity.windowManager.currentWindowMetrics.bounds");

        return rect;
    }
}
