/*
 * Function object that returns its WindowMetricsProvider argument unchanged. It serves as the
 * default factory in WindowMetricsProvider.Companion.
 */
package app.window;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IdentityProvider extends Lambda<WindowMetricsProvider> implements Function1<WindowMetricsProvider, WindowMetricsProvider> {
    public static final IdentityProvider INSTANCE = new IdentityProvider();

    IdentityProvider() {
        // The value 1 passed to the superclass is the function's arity, matching invoke's single
        // parameter.
        super(1);
    }

    public final WindowMetricsProvider invoke(WindowMetricsProvider it) {
        Intrinsics.checkNotNullParameter(it, "it");

        return it;
    }
}
