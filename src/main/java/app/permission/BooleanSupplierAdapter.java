/*
 * Adapts a Kotlin zero-argument function into the navigation library's OnNavigateUpListener, so a
 * lambda that returns Boolean can serve as the up-navigation fallback. Equality and hashing follow
 * the wrapped function, so two adapters around the same function compare equal.
 */
package app.permission;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanSupplierAdapter implements AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    private final Function0 function;

    public BooleanSupplierAdapter(Function0 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final boolean onNavigateUp() {
        // The result is cast to Boolean, so a non-Boolean result throws ClassCastException and a
        // null result throws NullPointerException on unboxing.
        return ((Boolean)function.invoke()).booleanValue();
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof AppBarConfiguration.OnNavigateUpListener && other instanceof FunctionAdapter) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
