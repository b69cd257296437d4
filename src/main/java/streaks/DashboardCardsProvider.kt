package streaks

import android.content.Context
import app.progress.data.model.Progress
import app.progress.domain.toProgress
import com.obraria.musiciankit.database.PerfectEarDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Handed to ReminderScheduler by AppComponent; the dashboard observes the streak through it.
 */
class DashboardCardsProvider(context: Context) {
    val context: Context = context.applicationContext

    /**
     * The latest streak day as progress, or null while no day is stored. The DAO's query holds at
     * most one day, the latest.
     */
    fun observeProgress(): Flow<Progress?> =
        PerfectEarDatabase.getInstance(context).widgetDao.observeStreakDays().map { it.firstOrNull()?.toProgress() }
}
