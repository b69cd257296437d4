package streaks

import android.content.Context
import app.progress.data.model.Progress
import app.progress.domain.toProgress
import com.obraria.musiciankit.database.PerfectEarDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Handed to ReminderScheduler by AppComponent; the dashboard reads the streak from it.
 */
class DashboardCardsProvider(context: Context) {
    val context: Context = context.applicationContext

    /** The newest streak day as progress, null before the first one (the DAO emits at most one row). */
    fun observeProgress(): Flow<Progress?> =
        PerfectEarDatabase.getInstance(context).streakDayDao.observeStreakDays().map { it.firstOrNull()?.toProgress() }

    /** The streak days from the range's first to its last moment (a calendar month), as progress. */
    suspend fun getProgress(range: Pair<Long, Long>): List<Progress> =
        PerfectEarDatabase.getInstance(context).streakDayDao.getDaysBetween(range.first, range.second).map { it.toProgress() }
}
