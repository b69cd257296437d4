/*
 * Mirrors the crash-reporting preference into Crashlytics collection. init applies the current
 * value once and registers for preference changes, and each later change of
 * pref_allow_crash_reporting applies the value again.
 */
package app.crashreporting

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.settings.AppPrefs
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Keeps crash collection in step with the "allow crash reporting" preference.
 */
class CrashReporter(context: Context) : SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The application context is kept so this long-lived listener holds no Activity.
     */
    private val context = context.applicationContext

    fun init() {
        FirebaseCrashlytics.getInstance()
            .setCrashlyticsCollectionEnabled(AppPrefs.CrashReportPrefs.isCrashReportingAllowed(context))
        // Shared preferences keep listeners only weakly, so this object must stay referenced
        // elsewhere for changes to keep arriving.
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        if (key == "pref_allow_crash_reporting") {
            FirebaseCrashlytics.getInstance()
                .setCrashlyticsCollectionEnabled(AppPrefs.CrashReportPrefs.isCrashReportingAllowed(context))
        }
    }
}
