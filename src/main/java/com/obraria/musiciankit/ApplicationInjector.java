/*
 * Setters that fill the application's package-private initializer fields from outside the class.
 * onCreate calls both fields, so they must be set before it does.
 */
package com.obraria.musiciankit;

import app.lifecycle2.Startable;
import dailies.PelleRelNotifier;

public abstract class ApplicationInjector {

    public static void injectStartupInitializer(MKMultiDexApplication app, PelleRelNotifier startupInitializer) {
        app.startupInitializer = startupInitializer;
    }

    public static void injectAnalyticsInitializer(MKMultiDexApplication app, Startable analyticsInitializer) {
        app.analyticsInitializer = analyticsInitializer;
    }

}
