package app.preferences

import android.content.Context
import androidx.preference.PreferenceManager
import analytics.AnalyticsTracker

/**
 * Settings written from the settings screen into the default shared preferences, next to the keys
 * AppPrefs reads.
 */
object AppPreferences {

    fun logScreen(context: Context?, name: String) {
        AnalyticsTracker().apply { setScreen(name) }.logEvent("screen_view")
    }

    object AppThemePreference {

        fun setOldDesign(context: Context?, use: Boolean) {
            PreferenceManager.getDefaultSharedPreferences(context!!).edit().putBoolean("use_old_design", use).apply()
        }
    }

    object AppLocalePreference {

        /** AppPrefs.GeneralPrefs.getLanguageOverride reads it; LocaleHelper applies it on the next start. */
        fun setLocale(context: Context?, languageTag: String) {
            PreferenceManager.getDefaultSharedPreferences(context!!).edit().putString("language_override", languageTag).commit()
        }
    }
}
