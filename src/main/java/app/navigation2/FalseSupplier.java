package app.navigation2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Function that always returns false.
 *
 * Used by {@link NavigationToolbarKt#setupToolbarNavigation} as the navigate-up fallback of the
 * app bar configuration.
 */
public final class FalseSupplier extends Lambda implements Function0 {
  /**
   * Holds no state, so one shared instance serves every caller.
   */
  public static final FalseSupplier INSTANCE = new FalseSupplier();

  public FalseSupplier() {
    // Arity 0, matching Function0.
    super(0);
  }

  @Override
  public final Boolean invoke() {
    return Boolean.FALSE;
  }
}
