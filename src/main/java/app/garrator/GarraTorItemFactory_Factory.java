package app.garrator;

import android.content.Context;

import gd.d_2;
import gd.h_2;

public final class GarraTorItemFactory_Factory implements d_2 {
    private final h_2 contextProvider;

    public GarraTorItemFactory_Factory(h_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static GarraTorItemFactory_Factory create(h_2 contextProvider) {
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
