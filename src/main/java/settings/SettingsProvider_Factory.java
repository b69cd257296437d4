/*
 * Builds a new Preferences from the context its provider supplies on every get call, so nothing is
 * cached here; create is the only way to obtain a factory, since the constructor is private.
 */
package settings;

import android.content.Context;

import app.settings.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Provides the Preferences of the application context.
 */
public final class SettingsProvider_Factory implements Factory<Preferences> {
    private final Provider<Context> contextProvider;

    private SettingsProvider_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SettingsProvider_Factory create(Provider<Context> contextProvider) {
        return new SettingsProvider_Factory(contextProvider);
    }

    @Override
    public Preferences get() {
        return new Preferences(contextProvider.get());
    }
}
