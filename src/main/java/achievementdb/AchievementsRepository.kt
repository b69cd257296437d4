package achievementdb

import app.course2.EntityAchievement
import app.data.dao.AchievementDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import progress.AchievementProgress

/**
 * The achievements store that AchievementLoader, AchievementFlows and AchievementEvaluator use: the rows of
 * table_achievement (one per achievement name) as AchievementProgress.
 */
class AchievementsRepository(private val dao: AchievementDao) {

    @Suppress("UNCHECKED_CAST")
    fun observeAchievements(): Flow<List<AchievementProgress>> =
        (dao.achievements as Flow<List<EntityAchievement>>).map { rows ->
            rows.filter { it.achievement != null }
                .map { AchievementProgress(it.achievement!!, it.isUnlocked, it.progress, it.unlockedTimestamp) }
        }

    /** Stores the results of one evaluation; a stored row of the same name is replaced. */
    suspend fun execute(results: List<AchievementProgress>) {
        val rows = results.map { EntityAchievement(null, it.name, it.isUnlocked, it.progress, it.unlockTime) }
        dao.insertAchievements(rows)
    }
}
