package app.di;

import android.app.Application;
import android.content.Context;

@SuppressWarnings("rawtypes")
public final class ContextProvider implements gd.d_2 {
  private final gd.h_2 applicationProvider;

  public ContextProvider(gd.h_2 applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext((Application) applicationProvider.get());
  }

  public static ContextProvider create(gd.h_2 applicationProvider) {
    return new ContextProvider(applicationProvider);
  }

  public static Context provideContext(Application application) {
    return (Context) gd.g_2.d(ApplicationBindings.provideContext(application));
  }
}
