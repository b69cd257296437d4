/*
 * Exposes the analytics initializer from ApplicationBindings, passed through Dagger's provision
 * null check, which throws if the binding returns null.
 */
package app.di;

import android.app.Application;

import app.lifecycle2.Startable;

@SuppressWarnings("rawtypes")
public abstract class ApplicationComponentProvider implements dagger.internal.Factory {

    public static Startable provideAnalyticsInitializer(Application application) {
        return (Startable) dagger.internal.Preconditions.checkNotNullFromProvides(ApplicationBindings.provideAnalyticsInitializer(application));
    }
}
