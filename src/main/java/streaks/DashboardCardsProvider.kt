package streaks

import android.content.Context

/**
 * Handed to ReminderScheduler by AppComponent; nothing is called on it yet.
 */
class DashboardCardsProvider(context: Context) {
    val context: Context = context.applicationContext
}
