/*
 * Interface for objects that compute WindowMetrics for an activity. Its Companion supplies the
 * provider to use: getProvider passes WindowMetricsCalculatorCompat.INSTANCE through the static
 * factory function and casts the result back to WindowMetricsProvider.
 */
package app.window;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

public interface WindowMetricsProvider {
    /**
     * Exposes the single Companion instance as a constant, so callers write
     * WindowMetricsProvider.Companion.getProvider().
     */
    WindowMetricsProvider.Companion Companion = WindowMetricsProvider.Companion.INSTANCE;

    WindowMetrics getWindowMetrics(Activity activity);

    @SuppressWarnings("unchecked")
    public static final class Companion {
        static final WindowMetricsProvider.Companion INSTANCE = new WindowMetricsProvider.Companion();
        /**
         * The default factory is the identity function, so getProvider returns
         * WindowMetricsCalculatorCompat.INSTANCE unchanged.
         */
        private static Function1 factory = IdentityProvider.INSTANCE;

        public final WindowMetricsProvider getProvider() {
            // The raw Function1 result is cast without checking, so a factory returning another
            // type would fail here with a ClassCastException.
            return (WindowMetricsProvider) factory.invoke(WindowMetricsCalculatorCompat.INSTANCE);
        }

        private Companion() {
        }
    }
}
