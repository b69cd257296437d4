/*
 * Adapts a zero-argument function returning Boolean into an AppBarConfiguration navigate-up
 * fallback listener. It exposes the function so that two adapters compare by what they wrap.
 */
package app.navigation;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

public final class LambdaBooleanState implements androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {

    private final Function0 function;

    public LambdaBooleanState(Function0 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final boolean onNavigateUp() {
        // The function must return a non-null Boolean; anything else fails the cast or the
        // unboxing.
        return ((Boolean) this.function.invoke()).booleanValue();
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only to another listener that is also a FunctionAdapter with an equal delegate.
        // For example, two adapters over AlwaysFalseFunction.INSTANCE are equal and hash alike.
        if (!(other instanceof androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener) || !(other instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
