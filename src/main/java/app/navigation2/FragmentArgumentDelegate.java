package app.navigation2;

import androidx.fragment.app.Fragment;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Property delegate that reads a value from the fragment's arguments and caches it.
 *
 * Throws {@link IllegalStateException} if the argument is missing or null.
 */
public final class FragmentArgumentDelegate<T> implements ReadOnlyProperty<Fragment, T> {
  private Object cachedValue;
  private final String key;

  public FragmentArgumentDelegate(String key) {
    this.key = key;
  }

  @Override
  public T getValue(Fragment thisRef, KProperty<?> property) {
    // Only a non-null value is cached, so a missing argument is read again on every access.
    if (cachedValue == null) {
      cachedValue = thisRef.requireArguments().get(key);
    }
    Object value = cachedValue;
    if (value == null) {
      // Thrown with no message on every access while the argument stays missing.
      throw new IllegalStateException();
    }
    return (T) value;
  }
}
