/*
 * Reports whether an activity is currently shown in multi-window mode by asking the platform
 * Activity method. A single shared INSTANCE is exposed through a private constructor.
 */
package app.window;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class WindowModeChecker {
    public static final WindowModeChecker INSTANCE = new WindowModeChecker();

    private WindowModeChecker() {
    }

    public final boolean isInMultiWindow(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // Reflects the activity's state at the moment of the call, so the answer can change as the
        // window mode changes.
        return activity.isInMultiWindowMode();
    }
}
