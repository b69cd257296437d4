package app.di;

import android.app.Application;
import android.content.Context;

import app.di2.AppComponentHolder;
import sync.SyncClient;

/**
 * Static bindings: the Application itself serves as the Context, and SyncClient comes from the
 * component AppComponentHolder keeps for the application.
 */
interface ApplicationBindings {

    static Context provideContext(Application application) {
        return application;
    }

    static SyncClient provideRepository(Application application) {
        return AppComponentHolder.Companion.get(application).getSyncClient();
    }
}
