package app.window;

import android.app.Activity;

/**
 * The default WindowMetricsProvider (androidx.window's WindowMetricsCalculatorCompat): the metrics
 * of an activity's whole window, from WindowBoundsProvider.
 */
final class WindowMetricsCalculatorCompat implements WindowMetricsProvider {
    static final WindowMetricsCalculatorCompat INSTANCE = new WindowMetricsCalculatorCompat();

    private WindowMetricsCalculatorCompat() {
    }

    @Override
    public WindowMetrics getWindowMetrics(Activity activity) {
        return new WindowMetrics(WindowBoundsProvider.INSTANCE.getWindowBounds(activity));
    }
}
