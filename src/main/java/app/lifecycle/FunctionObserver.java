/*
 * Adapts a Kotlin one-argument function to a LiveData Observer that passes each changed value to
 * it; equality and hashing use the wrapped function, so two adapters around one function are
 * equal.
 */
package app.lifecycle;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/** {@link Observer} adapter for an existing function. */
final class FunctionObserver implements Observer, FunctionAdapter {
  private final Function1 function;

  FunctionObserver(Function1 function) {
    this.function = function;
  }

  @Override
  public final void onChanged(Object value) {
    function.invoke(value);
  }

  @Override
  public final Function getFunctionDelegate() {
    return function;
  }

  @Override
  public final boolean equals(Object other) {
    // Only objects that are both an Observer and a FunctionAdapter can be equal.
    if (other instanceof Observer && other instanceof FunctionAdapter) {
      return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return getFunctionDelegate().hashCode();
  }
}
