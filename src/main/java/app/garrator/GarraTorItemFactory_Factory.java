package app.garrator;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GarraTorItemFactory_Factory implements Factory {
    private final Provider contextProvider;

    public GarraTorItemFactory_Factory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static GarraTorItemFactory_Factory create(Provider contextProvider) {
        return new GarraTorItemFactory_Factory(contextProvider);
    }

    public static GarraTorItemFactory newInstance(Context context) {
        return new GarraTorItemFactory(context);
    }

    /**
     * Each call builds a new GarraTorItemFactory from the provider's current value, which must be
     * a Context or the cast fails.
     */
    @Override
    public GarraTorItemFactory get() {
        return newInstance((Context) this.contextProvider.get());
    }
}
