package app.di;

import android.app.Application;
import android.content.Context;

import app.di2.AppComponentFactory;
import app.lifecycle2.Startable;

/**
 * Static bindings: the Application itself serves as the Context, and SyncClient comes from the
 * component AppComponentHolder keeps for the application.
 */
interface ApplicationBindings {

    static Context provideContext(Application application) {
        return application;
    }

    static Startable provideRepository(Application application) {
        return AppComponentFactory.instance.createComponent(application).getSyncClient();
    }
}
