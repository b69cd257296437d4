/*
 * Produces GarraTorViewModel instances from a Context provider and a GarraTorItemFactory provider.
 */
package app.home;

import android.content.Context;

import app.garrator.GarraTorItemFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory. Every get() builds a new GarraTorViewModel from the current provider values,
 * with nothing cached.
 */
public final class GarraTorViewModelFactory implements Factory<GarraTorViewModel> {
    private final Provider<Context> contextProvider;
    private final Provider<GarraTorItemFactory> garraTorLayoutProvider;

    public GarraTorViewModelFactory(Provider<Context> contextProvider,
            Provider<GarraTorItemFactory> garraTorLayoutProvider) {
        this.contextProvider = contextProvider;
        this.garraTorLayoutProvider = garraTorLayoutProvider;
    }

    @Override
    public GarraTorViewModel get() {
        // Reads the context provider, then the layout provider, on every call and passes both
        // results straight to newInstance.
        return newInstance(contextProvider.get(), garraTorLayoutProvider.get());
    }

    /**
     * Only stores the providers; neither provider is read until get runs.
     */
    public static GarraTorViewModelFactory create(Provider<Context> contextProvider,
            Provider<GarraTorItemFactory> garraTorLayoutProvider) {
        return new GarraTorViewModelFactory(contextProvider, garraTorLayoutProvider);
    }

    /**
     * Builds the view model directly from dependencies the caller already holds, without going
     * through providers.
     */
    public static GarraTorViewModel newInstance(Context context, GarraTorItemFactory garraTorLayout) {
        return new GarraTorViewModel(context, garraTorLayout);
    }
}
