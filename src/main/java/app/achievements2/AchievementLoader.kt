/*
 * Reads achievement progress once and builds a single AchievementRecord, for callers that need a
 * snapshot instead of a live stream. loadAchievements must run in a coroutine: it takes only the
 * first list the repository flow emits, then applies the same skip and incremental-or-unlock rules
 * as AchievementFlows, except that an unlock time of zero also counts as locked.
 */
package app.achievements2

import achievementdb.AchievementsRepository
import android.content.Context
import com.obraria.musiciankit.pearlets.achievements.model.Achievement
import com.obraria.musiciankit.pearlets.achievements.model.AchievementRecord
import com.obraria.musiciankit.pearlets.achievements.model.AchievementType
import app.di2.AppComponentFactory
import app.analytics.AnalyticsEvents as DiagnosticsLogger
import kotlinx.coroutines.flow.first

object AchievementLoader {


    suspend fun loadAchievements(context: Context): AchievementRecord {
        val component = AppComponentFactory.instance.createComponent(context)
        val achievementsRepository: AchievementsRepository = component.achievementRepository()
        val builder = AchievementRecord.ProgressBuilder()
        for (progress in achievementsRepository.observeAchievements().first()) {
            val achievement = try {
                Achievement.valueOf(progress.name)
            } catch (e: IllegalArgumentException) {
                // Unknown achievement name, skip it
                DiagnosticsLogger
                continue
            }
            val unlockTime = progress.unlockTime
            // Example: isUnlocked true with unlockTime 0 gives false here, so a non-incremental
            // achievement is left out of the record.
            val isUnlocked = progress.isUnlocked && unlockTime != null && unlockTime != 0L

            if (achievement.achievementType == AchievementType.INCREMENTAL) {
                builder.setProgress(achievement, progress.progress)
            } else if (isUnlocked) {
                // unlockTime cannot be null here because isUnlocked already required it.
                builder.setUnlock(achievement, unlockTime!!)
            }
        }
        return builder.build()
    }
}
