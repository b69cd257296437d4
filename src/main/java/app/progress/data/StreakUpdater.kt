/*
 * Keeps a daily streak as a series of Progress rows written through a ProgressRepository, each
 * keyed by a StreakDates day id. recordEntry always calls updateStreak first. That pass looks at
 * the latest row, and if it is older than yesterday and still ACTIVE or FROZEN, it fills missed
 * days with FROZEN rows while freezes allow, and otherwise writes a BROKEN row. recordEntry then
 * reads the latest row again and starts, extends or leaves the streak depending on whether that
 * row is from today, yesterday or earlier. The optional callback fires only on extension, with the
 * new count.
 */
package app.progress.data

import android.util.Log
import app.progress.data.model.Progress
import com.obraria.musiciankit.database.model.StreakEventStatus

class StreakUpdater(
    private val streakDataProvider: ProgressRepository,
    private val logEnabled: Boolean,
    private val callback: ((Int) -> Unit)?
) {

    /**
     * The BROKEN row carries over the previous count and freezesUsed unchanged, so the old streak
     * length stays readable from it.
     */
    private suspend fun breakStreak(date: Long, latest: Progress) {
        if (logEnabled) Log.d("PerfectEar", "#StreakLogic Breaking a streak!!!")
        val entry = Progress(
            date = StreakDates.dayId(date), timestamp = date, status = StreakEventStatus.BROKEN,
            count = latest.count, freezesUsed = latest.freezesUsed)
        streakDataProvider.insertBroken(entry)
    }

    private suspend fun extendStreak(date: Long, latest: Progress): Int {
        if (logEnabled) Log.d("PerfectEar", "#StreakLogic Extending a streak!!!")
        val progress = Progress(
            date = StreakDates.dayId(date),
            timestamp = date,
            status = StreakEventStatus.ACTIVE,
            count = latest.count + 1,
            freezesUsed = latest.freezesUsed
        )
        streakDataProvider.insertExtended(progress)
        callback?.invoke(progress.count)
        return progress.count
    }

    /**
     * A frozen day still adds one to count and to freezesUsed. The row is returned so the caller
     * can chain the next frozen day from it.
     */
    private suspend fun freezeStreak(date: Long, latest: Progress): Progress {
        if (logEnabled) Log.d("PerfectEar", "#StreakLogic Freezing a streak!!")
        val entry = Progress(
            date = StreakDates.dayId(date), timestamp = date, status = StreakEventStatus.FROZEN,
            count = latest.count + 1, freezesUsed = latest.freezesUsed + 1)
        streakDataProvider.insertFrozen(entry)
        return entry
    }

    private suspend fun startStreak(date: Long) {
        if (logEnabled) Log.d("PerfectEar", "#StreakLogic Starting a new streak!!!")
        streakDataProvider.insertStart(Progress(
            date = StreakDates.dayId(date), timestamp = date, status = StreakEventStatus.ACTIVE,
            count = 1, freezesUsed = 0))
    }

    /**
     * Returns 1 when a streak starts, the existing count or 0 (if today's row is BROKEN) when
     * today already has a row, and the incremented count when yesterday's row is extended.
     */
    suspend fun recordEntry(date: Long): Int {
        updateStreak()

        var progressCount = 1
        val latestStreakEntry = streakDataProvider.latestEntry()
        if (latestStreakEntry == null) {
            startStreak(date)
            return progressCount
        }

        // Repeated calls on the same day write nothing, so duplicates cannot inflate the count.
        if (StreakDates.isToday(latestStreakEntry.date)) {
            if (logEnabled) Log.d("PerfectEar", "#StreakLogic Last entry was added today! No need to do anything.")
            progressCount = if (latestStreakEntry.status == StreakEventStatus.BROKEN) {
                0
            } else {
                latestStreakEntry.count
            }
        } else if (StreakDates.isDaysAgo(latestStreakEntry.date, 1)) {
            if (logEnabled) Log.d("PerfectEar", "#StreakLogic Last entry was added yesterday!")
            when (latestStreakEntry.status) {
                StreakEventStatus.ACTIVE, StreakEventStatus.FROZEN  ->
                    progressCount = extendStreak(date, latestStreakEntry)
                // A BROKEN row from yesterday begins a fresh streak, and progressCount stays at 1.
                StreakEventStatus.BROKEN -> startStreak(date)
            }
        } else {
            if (logEnabled) Log.d("PerfectEar", "#StreakLogic Last entry was before yesterday. We will start a new streak now.")
            startStreak(date)
        }

        return progressCount
    }

    suspend fun updateStreak() {
        if (logEnabled) Log.d("PerfectEar", "#StreakLogic Updating streak!")
        val latestStreakEntry = streakDataProvider.latestEntry() ?: return

        if (StreakDates.isToday(latestStreakEntry.date) ||
            StreakDates.isDaysAgo(latestStreakEntry.date, 1)) {
            if (logEnabled) Log.d("PerfectEar", "#StreakLogic Last entry was today or yesterday.")
            return
        }

        if (logEnabled) Log.d("PerfectEar", "#StreakLogic Last entry was before yesterday.")
        if (latestStreakEntry.status != StreakEventStatus.ACTIVE &&
            latestStreakEntry.status != StreakEventStatus.FROZEN) {
            // Nothing to do here, streak already broken
            return
        }

        val daysAgo = StreakDates.daysBetween(latestStreakEntry.date, System.currentTimeMillis())
        // Freezing is tried only if the available freezes cover daysAgo - 1. For example, if
        // daysBetween returns 3, two freezes are needed.
        val canFreeze = streakDataProvider.availableFreezes() >= (daysAgo - 1)

        var dateToProcess = StreakDates.nextDay(latestStreakEntry.date)
        if (canFreeze) {
            // Fill each missed day with a frozen entry while freezes remain
            var frozenFrom = latestStreakEntry
            // Each frozen day consumes one freeze. The loop stops at today or when freezes run
            // out.
            while (streakDataProvider.availableFreezes() > 0 && !StreakDates.isToday(dateToProcess)) {
                frozenFrom = freezeStreak(dateToProcess, frozenFrom)
                streakDataProvider.consumeFreeze()
                dateToProcess = StreakDates.nextDay(dateToProcess)
            }
        }

        // If the loop did not reach today, the first unfrozen day gets a BROKEN row built from the
        // original latest entry rather than the last frozen one.
        if (!StreakDates.isToday(dateToProcess)) {
            breakStreak(dateToProcess, latestStreakEntry)
        }
    }
}
