/*
 * Adapts a Kotlin no-argument function to the app bar's navigate-up listener, returning the
 * function's result from onNavigateUp; equality and hashing use the wrapped function, so wrappers
 * around one function are equal and share a hash.
 */
package app.navigation2;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/** Adapts a boolean-returning function to {@link AppBarConfiguration.OnNavigateUpListener}. */
public final class BooleanFunctionWrapper implements AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
  private final Function0 function;

  public BooleanFunctionWrapper(Function0 function) {
    this.function = function;
  }

  @Override
  public final boolean onNavigateUp() {
    // The result is cast to Boolean and unboxed, so a null or non-Boolean return throws.
    return (Boolean) function.invoke();
  }

  @Override
  public final Function getFunctionDelegate() {
    return function;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof AppBarConfiguration.OnNavigateUpListener && other instanceof FunctionAdapter) {
      return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return getFunctionDelegate().hashCode();
  }
}
