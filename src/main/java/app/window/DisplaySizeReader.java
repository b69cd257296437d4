/*
 * Fills a caller-supplied Point with the real size of a display through the platform
 * Display.getRealSize call. A shared INSTANCE is the only way to reach it.
 */
package app.window;

import android.graphics.Point;
import android.view.Display;

import kotlin.jvm.internal.Intrinsics;

public final class DisplaySizeReader {
    public static final DisplaySizeReader INSTANCE = new DisplaySizeReader();

    private DisplaySizeReader() {
    }

    /**
     * Display.getRealSize is deprecated on the platform; the annotation only silences that
     * warning.
     */
    @SuppressWarnings("deprecation")
    public final void getRealSize(Display display, Point point) {
        Intrinsics.checkNotNullParameter(display, "display");
        Intrinsics.checkNotNullParameter(point, "point");

        // The result is written into point, overwriting its coordinates, and nothing is returned.
        display.getRealSize(point);
    }
}
