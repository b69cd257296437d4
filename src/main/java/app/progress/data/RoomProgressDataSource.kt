/*
 * Stores streak progress through the Room streak-day DAO. Each Progress value is converted to a
 * streak-day row with toStreakDay, and the latest row is converted back with toProgress. The four
 * insert variants write identically, so the kind of entry is carried only by the Progress value
 * itself.
 */
package app.progress.data

import android.content.Context
import app.data.dao.DataAccessContract
import app.progress.data.model.Progress
import app.progress.domain.toProgress
import app.progress.domain.toStreakDay
import com.obraria.musiciankit.database.PerfectEarDatabase

/**
 * Adapter over the Room-backed [DataAccessContract].
 */
class RoomProgressDataSource(
    context: Context,
) : ProgressRepository {

    /**
     * Taken from the database singleton for the given context and fetched once, when the data
     * source is built.
     */
    private val progressDao: DataAccessContract =
        PerfectEarDatabase.getInstance(context).streakDayDao

    /**
     * Returns null when the DAO has no latest day, because the safe call then skips the
     * conversion.
     */
    override suspend fun latestEntry(): Progress? =
        progressDao.getLatestDay()?.toProgress()

    override suspend fun insertStart(value: Progress) {
        progressDao.insertStreakDay(value.toStreakDay())
    }

    override suspend fun insertExtended(value: Progress) {
        progressDao.insertStreakDay(value.toStreakDay())
    }

    override suspend fun insertFrozen(value: Progress) {
        progressDao.insertStreakDay(value.toStreakDay())
    }

    override suspend fun insertBroken(value: Progress) {
        progressDao.insertStreakDay(value.toStreakDay())
    }

    /**
     * Count and reset are not backed by the DAO: the count is always 0 and reset does nothing.
     */
    override suspend fun availableFreezes(): Int = 0

    override suspend fun consumeFreeze() = Unit
}
