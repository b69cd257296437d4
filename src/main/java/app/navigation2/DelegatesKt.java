package app.navigation2;

public abstract class DelegatesKt {

  /** Creates a delegate that reads the fragment argument with the given key. */
  public static final <T> FragmentArgumentDelegate<T> fragmentArguments(String key) {
    // Each call makes a new delegate with its own cache.
    return new FragmentArgumentDelegate<>(key);
  }
}
