/*
 * Supplies an optional pair listener; callers must handle a null result.
 */
package entityactions;

import androidx.annotation.Nullable;

public abstract interface PairListenerProvider {
  
  @Nullable
  public abstract EntityPairListener getPairListener();
}
