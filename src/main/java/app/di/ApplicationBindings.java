package app.di;

import android.app.Application;
import android.content.Context;

import app.di2.AppComponentFactory;
import app.lifecycle2.Startable;

/**
 * Static bindings: the Application itself serves as the Context, and the analytics initializer
 * comes from a repository graph that AppComponentFactory creates for the application.
 */
interface ApplicationBindings {

    static Context provideContext(Application application) {
        return application;
    }

    static Startable provideAnalyticsInitializer(Application application) {
        return AppComponentFactory.instance.createComponent(application).getAnalyticsInitializer();
    }
}
