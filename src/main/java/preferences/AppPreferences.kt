/*
 * Groups the app's usage reports into nested objects, each method logging one fixed event name
 * through a new AnalyticsTracker instance created per call. The only calls that keep state are
 * Achievements.markAchieved and CategoryChecks.markShown, which set boolean flags in the default
 * SharedPreferences instead of logging. The BackupState methods carry @JvmStatic so Java code can
 * call them on the object directly; the other methods need the object's INSTANCE field from Java.
 */
package preferences

import android.content.Context
import androidx.preference.PreferenceManager
import analytics.AnalyticsTracker

/**
 * Usage tracking that the screens report through AppPreferences. Firebase Analytics is not part of
 * this build, so AnalyticsTracker writes the events to the log.
 */
object AppPreferences {

    /**
     * Three separate event names, one per banner outcome, all logged the same way.
     */
    object IosBannerTracking {
        fun trackShown(context: Context) = AnalyticsTracker().logEvent("ios_banner_shown")
        fun trackSend(context: Context) = AnalyticsTracker().logEvent("ios_banner_send")
        fun trackCancel(context: Context) = AnalyticsTracker().logEvent("ios_banner_cancel")
    }

    fun trackFeedback(context: Context) = AnalyticsTracker().logEvent("feedback")
    fun trackMarketOpen(context: Context) = AnalyticsTracker().logEvent("market_open")
    fun markSessionStarted(context: Context) = AnalyticsTracker().logEvent("circle_of_fifths_started")
    fun onScreenOpened(context: Context) = AnalyticsTracker().logEvent("screen_opened")
    fun onPaywallShown(context: Context) = AnalyticsTracker().logEvent("paywall_shown")
    fun onPurchaseClicked(context: Context) = AnalyticsTracker().logEvent("purchase_clicked")

    object Achievements {
        fun onAchievementsOpened(context: Context) = AnalyticsTracker().logEvent("achievements_opened")
        // Sets the key achieved_ plus the name to true; apply saves asynchronously, a repeated
        // call just rewrites true, and nothing here clears the flag.
        fun markAchieved(context: Context, name: String) =
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("achieved_$name", true).apply()
    }

    object CategoryChecks {
        /**
         * Forces the context non-null: a null context throws NullPointerException before anything
         * is written. The key is category_check_ plus the category.
         */
        fun markShown(context: Context?, category: String) =
            PreferenceManager.getDefaultSharedPreferences(context!!).edit().putBoolean("category_check_$category", true).apply()
    }

    /** Backup and restore runs (Play Games saved games), reported as events. */
    object BackupState {
        @JvmStatic fun beginBackup(context: Context) = AnalyticsTracker().logEvent("backup_started")
        @JvmStatic fun endBackup(context: Context) = AnalyticsTracker().logEvent("backup_finished")
        @JvmStatic fun markBackupFailed(context: Context) = AnalyticsTracker().logEvent("backup_failed")
        @JvmStatic fun beginRestore(context: Context) = AnalyticsTracker().logEvent("restore_started")
        @JvmStatic fun endRestore(context: Context) = AnalyticsTracker().logEvent("restore_finished")
    }

    /** Sample-pack purchases, reported as events. */
    object Analytics {
        fun trackPurchaseStarted(context: Context) = AnalyticsTracker().logEvent("purchase_started")
        /**
         * Puts sku, order id and price into one event string; a null order id appears as the text
         * null, for example purchase sku=x order=null price=0.99.
         */
        fun trackPurchase(context: Context, sku: String, orderId: String?, price: Double) =
            AnalyticsTracker().logEvent("purchase sku=$sku order=$orderId price=$price")
        fun trackPurchaseCompleted(context: Context) = AnalyticsTracker().logEvent("purchase_completed")
        fun trackPurchaseFailed(context: Context) = AnalyticsTracker().logEvent("purchase_failed")
        fun trackPurchaseCancelled(context: Context) = AnalyticsTracker().logEvent("purchase_cancelled")
    }

    /** Openings of the sight-reading preset list, reported as an event. */
    object Visits {
        /**
         * Logged on each call; no count is kept here.
         */
        fun record(context: Context) = AnalyticsTracker().logEvent("sight_reading_opened")
    }

    /** Uses of the exercise control panel buttons, reported as events. */
    object Usage {
        fun recordRepeat(context: Context) = AnalyticsTracker().logEvent("exercise_repeat")
        fun recordNextChecked(context: Context) = AnalyticsTracker().logEvent("exercise_next_checked")
        fun recordNextUnchecked(context: Context) = AnalyticsTracker().logEvent("exercise_next_unchecked")
    }
}
