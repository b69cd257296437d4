/*
 * Wraps a window's bounds in an immutable value object. It can be built from a Bounds or from a
 * Rect. getBounds converts the stored Bounds back to a Rect on each call. equals and hashCode
 * delegate to the stored Bounds, so two metrics are equal exactly when their bounds are.
 */
package app.window;

import android.graphics.Rect;

import graphics.bounds.Bounds;

import kotlin.jvm.internal.Intrinsics;

public final class WindowMetrics {
    private final Bounds bounds;

    public WindowMetrics(Bounds _bounds) {
        Intrinsics.checkNotNullParameter(_bounds, "_bounds");

        // The argument is stored as given, and getBounds calls toRect on it each time it is used.
        bounds = _bounds;
    }

    /**
     * Construct {@link WindowMetrics} from {@link Rect}.
     */
    public WindowMetrics(Rect bounds) {
        this(new Bounds(bounds));
    }

    /**
     * Get window bounds
     */
    public final Rect getBounds() {
        return bounds.toRect();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // Requires the exact same runtime class, so no other type can compare equal even if it
        // holds equal bounds.
        if (other == null || !Intrinsics.areEqual(WindowMetrics.class, other.getClass())) {
            return false;
        }

        WindowMetrics that = (WindowMetrics) other;

        return Intrinsics.areEqual(bounds, that.bounds);
    }

    @Override
    public int hashCode() {
        return bounds.hashCode();
    }

    @Override
    public String toString() {
        // Goes through getBounds, so the text shows the Rect form of the bounds.
        return "WindowMetrics { bounds: " + getBounds() + " }";
    }
}
