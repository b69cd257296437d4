/*
 * Reads the four safe insets of a display cutout, the distances from each screen edge that content
 * must keep to avoid the cutout. A single shared INSTANCE is exposed through a private
 * constructor. Each getter checks its argument for null and forwards to the matching DisplayCutout
 * method.
 */
package app.window;

import android.view.DisplayCutout;

import kotlin.jvm.internal.Intrinsics;

public final class DisplayCutoutInsets {
    public static final DisplayCutoutInsets INSTANCE = new DisplayCutoutInsets();

    private DisplayCutoutInsets() {
    }

    public final int getBottomInset(DisplayCutout displayCutout) {
        Intrinsics.checkNotNullParameter(displayCutout, "displayCutout");

        // Value in pixels, as returned by the platform for the bottom edge.
        return displayCutout.getSafeInsetBottom();
    }

    public final int getLeftInset(DisplayCutout displayCutout) {
        Intrinsics.checkNotNullParameter(displayCutout, "displayCutout");

        return displayCutout.getSafeInsetLeft();
    }

    public final int getRightInset(DisplayCutout displayCutout) {
        Intrinsics.checkNotNullParameter(displayCutout, "displayCutout");

        return displayCutout.getSafeInsetRight();
    }

    public final int getTopInset(DisplayCutout displayCutout) {
        Intrinsics.checkNotNullParameter(displayCutout, "displayCutout");

        return displayCutout.getSafeInsetTop();
    }
}
