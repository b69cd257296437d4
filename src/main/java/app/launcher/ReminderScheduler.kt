package app.launcher

import app.core.StreakSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import streaks.DashboardCardsProvider
import streaksync.StreakSyncer

/**
 * Started with the app: brings the practice streak up to date (which also reschedules the period
 * reminder alarm) and lets the launcher icon follow the streak length.
 */
class ReminderScheduler(
    private val streakSyncer: StreakSyncer,
    private val streakSettings: StreakSettings,
    private val cardsProvider: DashboardCardsProvider,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun start() {
        scope.launch {
            val days = streakSyncer.refreshNow()
            withContext(Dispatchers.Main) { streakSettings.setStreakDays(days) }
        }
    }
}
