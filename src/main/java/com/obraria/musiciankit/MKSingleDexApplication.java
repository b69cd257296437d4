/*
 * Application object that creates and initializes the app component in onCreate and then builds
 * the dependency injector and injects itself. getAppComponent exposes the component,
 * activityInjector returns the activity injector, and configuration changes are forwarded to the
 * component.
 */
package com.obraria.musiciankit;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

import com.obraria.musiciankit.di.ApplicationInjector;
import com.obraria.musiciankit.di.DaggerApplicationInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

public class MKSingleDexApplication extends Application implements AppComponents.Provider, HasActivityInjector {
    private AppComponentImpl appComponent;

    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Package-private, and returned as is by activityInjector().
     */
    DispatchingAndroidInjector<Activity> activityInjector;

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on onCreate having already built the component.
        appComponent.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The app component is created and initialized before the injector is built and injects
        // this object.
        appComponent = new AppComponentImpl(this);
        appComponent.initialize();
        ApplicationInjector.Builder builder = DaggerApplicationInjector.builder();
        builder.application(this);
        builder.build().inject(this);
    }
}
