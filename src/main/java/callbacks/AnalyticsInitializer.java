package callbacks;

import android.content.Context;

import androidx.preference.PreferenceManager;

import app.lifecycle2.Startable;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Started by the application (MKMultiDexApplication.analyticsInitializer): analytics collection
 * follows the user's "Allow analytics" setting, which Settings applies through AnalyticsConsent.
 */
public final class AnalyticsInitializer implements Startable {
    private final Context context;

    public AnalyticsInitializer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void start() {
        FirebaseAnalytics.getInstance(context)
                .setAnalyticsCollectionEnabled(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_allow_analytics", false));
    }
}
