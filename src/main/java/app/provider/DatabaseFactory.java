/*
 * Creates the AppComponent for a Context by delegating to the shared AppComponentFactory instance;
 * a null context fails the Kotlin parameter check before the factory is reached.
 */
package app.provider;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.di2.AppComponent;
import app.di2.AppComponentFactory;

public final class DatabaseFactory {
    public static final DatabaseFactory INSTANCE = new DatabaseFactory();

    private DatabaseFactory() {
    }

    public final AppComponent createDatabase(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return AppComponentFactory.instance.createComponent(context);
    }
}
