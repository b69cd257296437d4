package app.di;

import android.app.Application;

import sync.SyncClient;

@SuppressWarnings("rawtypes")
public abstract class ApplicationComponentProvider implements dagger.internal.Factory {

    public static SyncClient provideRepository(Application application) {
        return (SyncClient) dagger.internal.Preconditions.checkNotNullFromProvides(ApplicationBindings.provideRepository(application));
    }
}
