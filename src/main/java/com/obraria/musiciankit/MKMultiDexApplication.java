/*
 * The Application subclass builds the Dagger graph, injects itself and creates the AppComponent
 * that serves as AppServices. It exposes factories from the graph through several provider
 * interfaces. onCreate has a fixed order: the graph is built first, then AppComponent is created
 * and given resources. After super.onCreate, the analytics initializer starts, AppComponent
 * initializes, and the notification channel is created last. Configuration changes and termination
 * are forwarded to AppComponent.
 */
package com.obraria.musiciankit;

import app.lifecycle2.Startable;
import app.core.LocaleHelper;
import app.core.ObjectUtils;
import dailies.PelleRelNotifier;
import app.daily.ComponentProvider;
import app.daily.DailyGeneratorComponent;
import app.di.ApplicationComponent;
import app.di.DaggerApplicationComponent;
import dashboardmodule.DashboardActivityComponent;
import garrator.NavigationProvider;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class MKMultiDexApplication extends MultiDexApplication implements PromoWindows.ComponentProvider, NavigationProvider, androidx.work.Configuration.Provider, ComponentProvider {

    /**
     * Both references stay null until onCreate runs, so the getters below depend on being called
     * afterwards.
     */
    private ApplicationComponent injector;
    private AppComponent appComponent;

    /**
     * Set through ApplicationInjector; onCreate calls start on it.
     */
    Startable analyticsInitializer;

    /**
     * Set through ApplicationInjector; onCreate calls createChannel on it at the end.
     */
    PelleRelNotifier startupInitializer;

    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return injector.getWorkConfiguration();
    }


    @Override
    protected void attachBaseContext(Context base) {
        // On API 35 (VANILLA_ICE_CREAM) and above, the context handed to super comes from
        // LocaleHelper, falling back to base through ObjectUtils.getOrDefault. Older versions pass
        // base unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            LocaleHelper localeHelper = new LocaleHelper();
            Context baseOverride = localeHelper.wrapContext(base);
            baseOverride = ObjectUtils.getOrDefault(baseOverride, base);
            super.attachBaseContext(baseOverride);
        } else {
            super.attachBaseContext(base);
        }

        MultiDex.install(this);
    }

    @Override
    public DailyGeneratorComponent.Factory getComponent() {
        return injector.createDailyGeneratorJobServiceComponentBuilder();
    }

    @Override
    public AppServices getAppServices() {
        return appComponent;
    }

    @Override
    public NavigationProvider getNavigation() {
        return this;
    }

    @Override
    public DashboardActivityComponent.Builder getComponentFactory() {
        return injector.createDashboardActivityComponentBuilder();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // super runs first, and then AppComponent gets the new configuration.
        appComponent.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        // The graph must exist and inject this object before anything below uses
        // analyticsInitializer or startupInitializer.
        injector = DaggerApplicationComponent.factory().create(this);
        injector.inject(this);

        appComponent = new AppComponent(this);
        // AppComponent is built and given resources before super.onCreate.
        appComponent.updateResources(getResources());
        super.onCreate();

        analyticsInitializer.start();
        appComponent.initialize();


        startupInitializer.createChannel();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        appComponent.clearLocalData();
    }

}
