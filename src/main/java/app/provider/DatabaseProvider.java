/*
 * Static provider that asks DatabaseFactory for the AppComponent and lets checkNotNullFromProvides
 * throw instead of returning null.
 */
package app.provider;

import android.content.Context;

import app.di2.AppComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DatabaseProvider implements Factory {
    public static AppComponent database(Context context) {
        return (AppComponent) Preconditions.checkNotNullFromProvides(DatabaseFactory.INSTANCE.createDatabase(context));
    }
}
