/*
 * Dagger factory for the Context binding: it reads the Application from its provider and returns
 * it through ApplicationBindings.provideContext with a provision null check.
 */
package app.di;

import android.app.Application;
import android.content.Context;

@SuppressWarnings("rawtypes")
public final class ContextProvider implements dagger.internal.Factory {
  private final dagger.internal.Provider applicationProvider;

  public ContextProvider(dagger.internal.Provider applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // A ClassCastException arises here if the provider yields something other than an Application.
    return provideContext((Application) applicationProvider.get());
  }

  public static ContextProvider create(dagger.internal.Provider applicationProvider) {
    return new ContextProvider(applicationProvider);
  }

  public static Context provideContext(Application application) {
    return (Context) dagger.internal.Preconditions.checkNotNullFromProvides(ApplicationBindings.provideContext(application));
  }
}
