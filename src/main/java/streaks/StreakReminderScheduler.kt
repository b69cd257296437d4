/*
 * Implements StreakSyncer by recording the current time through StreakUpdater and rescheduling the
 * periodic alarm on each refresh. The three refresh entry points differ only in how the caller
 * waits. The updater's callback hands streak durations back for milestone notifications.
 */
package streaks

import android.content.Context
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import notifications.StreakMilestoneNotifier
import app.progress.data.RoomProgressDataSource
import app.progress.data.StreakUpdater
import app.reminder.AlarmScheduler
import streaksync.StreakSyncer

class StreakReminderScheduler(context: Context) : StreakSyncer {

    private val appContext = context.applicationContext

    private val scheduler = StreakUpdater(
        streakDataProvider = RoomProgressDataSource(context),
        logEnabled = true,
        callback = { notifyStreakMilestone(it) },
    )

    /** Fire-and-forget: refreshes the streak data on a background coroutine. */
    override fun scheduleRefresh() {
        // Runs on GlobalScope, so the work is tied to no caller's lifecycle and its returned count
        // is discarded.
        GlobalScope.launch {
            refreshStreakData(System.currentTimeMillis())
        }
    }

    /**
     * Updates streak data and returns the result once the update completes.
     */
    override suspend fun refreshNow(): Int =
        refreshStreakData(System.currentTimeMillis())

    /**
     * Suspends until the streak update completes.
     */
    override suspend fun syncStreaks() {
        scheduler.updateStreak()
    }

    /**
     * Blocking variant of [refreshNow].
     */
    fun currentStreakCount(): Int =
        runBlocking {
            // Blocks the calling thread until the update finishes.
            refreshStreakData(System.currentTimeMillis())
        }

    private suspend fun refreshStreakData(timestamp: Long): Int {
        // The alarm is rescheduled on every refresh, before the entry is recorded.
        AlarmScheduler(appContext).schedulePeriodAlarm()
        return scheduler.recordEntry(timestamp)
    }

    private fun notifyStreakMilestone(streakDuration: Int) {
        // A duration of 1 shows nothing, and 2 or more shows a milestone.
        if (streakDuration > 1) {
            StreakMilestoneNotifier.showMilestone(appContext, streakDuration)
        }
    }
}
