/*
 * Exposes an untyped LiveData store and an untyped Kotlin Flow repository.
 */
package app.core;

import androidx.lifecycle.LiveData;

import kotlinx.coroutines.flow.Flow;

public interface AppComponents {
  LiveData getStore();
  Flow getRepository();
}
