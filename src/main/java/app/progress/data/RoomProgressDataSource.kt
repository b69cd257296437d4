package app.progress.data

import android.content.Context
import app.data.dao.DataAccessContract
import app.progress.domain.Progress
import app.progress.domain.toProgress
import app.progress.domain.toStreakDay
import com.obraria.musiciankit.database.PerfectEarDatabase

/**
 * Adapter over the Room-backed [DataAccessContract].
 */
class RoomProgressDataSource(
    context: Context,
) : ProgressRepository {

    private val progressDao: DataAccessContract =
        PerfectEarDatabase.FACTORY[context].widgetDao

    /**
     * Returns null when the DAO has no streak day; conversion only runs on a row that exists.
     */
    override suspend fun getProgress(): Progress? =
        progressDao.getStreakDay()?.toProgress()

    override suspend fun upsertProgress(value: Progress) {
        progressDao.upsertStreakDay(value.toStreakDay())
    }

    /**
     * Insert and update both go through the upsert, so whether the row already exists does not
     * change which DAO call runs.
     */
    override suspend fun insertProgress(value: Progress) {
        progressDao.upsertStreakDay(value.toStreakDay())
    }

    override suspend fun updateProgress(value: Progress) {
        progressDao.upsertStreakDay(value.toStreakDay())
    }

    override suspend fun deleteProgress(value: Progress) {
        progressDao.upsertStreakDay(value.toStreakDay())
    }

    /**
     * Count and reset are not backed by the DAO: the count is always 0 and reset does nothing.
     */
    override suspend fun getCount(): Int = 0

    override suspend fun reset() = Unit
}
