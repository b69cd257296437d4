package settings

import android.content.Context
import androidx.preference.PreferenceManager
import app.settings.AppPrefs

/** The score screen's settings, kept in the default shared preferences next to AppPrefs. */
object Preferences {

    private fun prefs(context: Context) = PreferenceManager.getDefaultSharedPreferences(context)

    /** The daily notification: whether the permission question was asked, and whether it is on. */
    object Notifications {
        fun wasAsked(context: Context): Boolean = prefs(context).getBoolean("notification_permission_asked", false)

        fun setAsked(context: Context, asked: Boolean) {
            prefs(context).edit().putBoolean("notification_permission_asked", asked).apply()
        }

        fun setEnabled(context: Context, enabled: Boolean) {
            AppPrefs.PelleRelPrefs.setDailyExercisesNotifications(context, enabled)
        }
    }

    /** The daily practice reminder ("off", "schedule" or "period"). */
    object Reminder {
        fun setMode(context: Context, mode: String) {
            AppPrefs.DailyPracticePrefs.setReminderMode(context, mode)
        }
    }

    /** One-time flags, true until set otherwise. */
    object Flags {
        fun get(context: Context, key: String): Boolean = prefs(context).getBoolean("flag-$key", true)

        fun set(context: Context, key: String, value: Boolean) {
            prefs(context).edit().putBoolean("flag-$key", value).apply()
        }
    }

    /** Leaderboard scores are submitted while Play Games is in use. */
    object Leaderboards {
        fun isEnabled(context: Context): Boolean = AppPrefs.PlayGamesPrefs.isUsePlayGames(context)
    }
}
