/*
 * Dagger factory producing a GarraTorViewModel. get() reads both providers on every call and casts
 * their raw values, so a provider of the wrong type fails with ClassCastException.
 */
package app.garrator;

import app.settings.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GarraTorViewModel_Factory implements Factory {
    private final Provider garraTorDataProvider;
    private final Provider preferencesProvider;

    public GarraTorViewModel_Factory(Provider garraTorDataProvider, Provider preferencesProvider) {
        this.garraTorDataProvider = garraTorDataProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static GarraTorViewModel_Factory create(Provider garraTorDataProvider, Provider preferencesProvider) {
        return new GarraTorViewModel_Factory(garraTorDataProvider, preferencesProvider);
    }

    /**
     * Direct construction for callers that already hold both dependencies, without going through
     * the providers.
     */
    public static GarraTorViewModel newInstance(app.home.GarraTorViewModel garraTorData, Preferences preferences) {
        return new GarraTorViewModel(garraTorData, preferences);
    }

    @Override
    public GarraTorViewModel get() {
        // Providers are read in order, garraTorData first.
        return newInstance((app.home.GarraTorViewModel) this.garraTorDataProvider.get(), (Preferences) this.preferencesProvider.get());
    }
}
