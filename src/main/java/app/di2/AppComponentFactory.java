/*
 * Singleton factory whose configuration checks return constants, isDebugConfig false and
 * isReleaseConfig true, so createComponent returns a new AppComponentImpl on each call and
 * isOfflineAllowed returns true without reading AccountPrefs.
 */
package app.di2;

import android.content.Context;

import component.AppComponentImpl;

/**
 * Chooses which {@link AppComponent} implementation to create for the current configuration.
 */
public final class AppComponentFactory {

    public static final AppComponentFactory instance = new AppComponentFactory();

    private AppComponentFactory() {}

    private boolean isReleaseConfig() { return Boolean.TRUE; }
    private boolean isDebugConfig() { return Boolean.FALSE; }

    public AppComponent createComponent(Context context) {
        // Debug is tested before release, so if both checks returned true the delegating wrapper
        // would be chosen.
        if (isDebugConfig()) {
            return new DelegatingAppComponent(context);
        }
        if (!isReleaseConfig()) {
            throw new IllegalStateException("Unknown config!!!");
        }
        return new AppComponentImpl(context);
    }

    public boolean isOfflineAllowed(Context context) {
        return isReleaseConfig() || new AccountPrefs(context).isLocalAccount();
    }
}
