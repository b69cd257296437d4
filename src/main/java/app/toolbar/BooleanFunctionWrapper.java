/*
 * Turns a Kotlin no-argument function into AppBarConfiguration's OnNavigateUpListener, where
 * onNavigateUp calls the function and returns its result as a boolean. Through FunctionAdapter it
 * also exposes the wrapped function, and equality and hashing use that function.
 */
package app.toolbar;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

/**
 * Equality and hashing both go through getFunctionDelegate() only, so two wrappers holding equal functions compare
 * equal and hash alike.
 */
public final class BooleanFunctionWrapper implements androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    private final Function0 function;

    public BooleanFunctionWrapper(Function0 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final boolean onNavigateUp() {
        // The result is cast to Boolean and unboxed, so a function returning null throws
        // NullPointerException and a non-Boolean result throws ClassCastException.
        return (Boolean)function.invoke();
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    @Override
    public final boolean equals(Object other) {
        // The other object must implement both interfaces. A listener that is not a
        // FunctionAdapter compares unequal even if it behaves the same.
        if (!(other instanceof androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener) || !(other instanceof FunctionAdapter)) {
            return false;
        }

        return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
