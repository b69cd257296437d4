package app.di;

import java.util.Map;

@SuppressWarnings("rawtypes")
public final class ViewModelFactoryProvider implements gd.d_2 {
  private final gd.h_2 viewModelProviders;

  public ViewModelFactoryProvider(gd.h_2 viewModelProviders) {
    this.viewModelProviders = viewModelProviders;
  }

  @Override
  public ViewModelFactory get() {
    return newInstance((Map<Class<?>, vd.a_2>) viewModelProviders.get());
  }

  public static ViewModelFactoryProvider create(gd.h_2 viewModelProviders) {
    return new ViewModelFactoryProvider(viewModelProviders);
  }

  public static ViewModelFactory newInstance(Map<Class<?>, vd.a_2> viewModelProviders) {
    return new ViewModelFactory(viewModelProviders);
  }
}
