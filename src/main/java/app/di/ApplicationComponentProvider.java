package app.di;

import android.app.Application;

import sync.SyncClient;

@SuppressWarnings("rawtypes")
public abstract class ApplicationComponentProvider implements gd.d_2 {

    public static SyncClient provideRepository(Application application) {
        return (SyncClient) gd.g_2.d(ApplicationBindings.provideRepository(application));
    }
}
