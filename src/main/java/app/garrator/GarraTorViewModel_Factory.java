package app.garrator;

import app.settings.Preferences;

import gd.d_2;
import gd.h_2;

public final class GarraTorViewModel_Factory implements d_2 {
    private final h_2 garraTorDataProvider;
    private final h_2 preferencesProvider;

    public GarraTorViewModel_Factory(h_2 garraTorDataProvider, h_2 preferencesProvider) {
        this.garraTorDataProvider = garraTorDataProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static GarraTorViewModel_Factory create(h_2 garraTorDataProvider, h_2 preferencesProvider) {
        return new GarraTorViewModel_Factory(garraTorDataProvider, preferencesProvider);
    }

    public static GarraTorViewModel newInstance(app.home.GarraTorViewModel garraTorData, Preferences preferences) {
        return new GarraTorViewModel(garraTorData, preferences);
    }

    /**
     * Every get() builds a new view model; the constructor reads the saved mode at once, so the
     * preferences provider must already hold a usable index.
     */
    @Override
    public GarraTorViewModel get() {
        return newInstance((app.home.GarraTorViewModel) this.garraTorDataProvider.get(), (Preferences) this.preferencesProvider.get());
    }
}
