package callbacks;

import android.content.Context;

import app.lifecycle2.Startable;
import app.settings.AppPrefs;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Started by the application (MKMultiDexApplication.analyticsInitializer): analytics collection
 * follows the user's crash-report preference, like Crashlytics in AppComponent.
 */
public final class AnalyticsInitializer implements Startable {
    private final Context context;

    public AnalyticsInitializer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void start() {
        FirebaseAnalytics.getInstance(context)
                .setAnalyticsCollectionEnabled(AppPrefs.CrashReportPrefs.isCrashReportingAllowed(context));
    }
}
