/*
 * Dagger-style factory that builds a ViewModelFactory around the map supplied by its provider;
 * DaggerApplicationComponent wraps it in DoubleCheck so the factory is built once.
 */
package app.di;

import java.util.Map;

@SuppressWarnings("rawtypes")
public final class ViewModelFactoryProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider viewModelProviders;

  public ViewModelFactoryProvider(dagger.internal.Provider viewModelProviders) {
    this.viewModelProviders = viewModelProviders;
  }

  @Override
  public ViewModelFactory get() {
    // Each call reads the map provider and constructs a new ViewModelFactory; the cast to the map
    // type is unchecked.
    return newInstance((Map<Class<?>, javax.inject.Provider>) viewModelProviders.get());
  }

  public static ViewModelFactoryProvider create(dagger.internal.Provider viewModelProviders) {
    return new ViewModelFactoryProvider(viewModelProviders);
  }

  public static ViewModelFactory newInstance(Map<Class<?>, javax.inject.Provider> viewModelProviders) {
    return new ViewModelFactory(viewModelProviders);
  }
}
