package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Helpers for observing {@link LiveData} with a function. */
public abstract class LiveDataKt {

  /** Calls {@code body} whenever the {@code liveData} value changes. */
  public static final void observe(LifecycleOwner owner, LiveData liveData, Function1 body) {
    // Each call adds a new observer, so observing the same LiveData twice runs body twice per
    // change.
    liveData.observe(owner, new FunctionObserver(body));
  }

  /** Calls {@code body} whenever the {@code liveData} value changes to a non-null value. */
  public static final void observeNonNull(LifecycleOwner owner, LiveData liveData, Function1 body) {
    // Null values are dropped here, so body never receives null.
    Function1 nonNullBody = value -> invokeIfNotNull(body, value);
    liveData.observe(owner, new FunctionObserver(nonNullBody));
  }

  /**
   * Returns Unit because a Function1 must produce a value.
   */
  private static final Unit invokeIfNotNull(Function1 body, Object value) {
    if (value != null) {
      body.invoke(value);
    }
    return Unit.INSTANCE;
  }
}
