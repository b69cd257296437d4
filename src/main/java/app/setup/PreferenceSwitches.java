/*
 * Holds five static setters, each taking a Context and a boolean for one app switch; as written,
 * none of the bodies reads its arguments or changes any state.
 */
package app.setup;

import android.content.Context;

public abstract class PreferenceSwitches {
    public static void setAnalyticsEnabled(Context context, boolean enabled) {
    }

    public static void setCrashReportingEnabled(Context context, boolean enabled) {
    }

    public static void setNotificationsEnabled(Context context, boolean enabled) {
    }

    public static void setOfflineModeEnabled(Context context, boolean enabled) {
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
    }
}
