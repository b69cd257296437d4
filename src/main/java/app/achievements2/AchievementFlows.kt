/*
 * Turns the stored stream of achievement progress rows into LiveData of AchievementRecord values,
 * rebuilding the whole record each time the repository emits a list. achievementsFlow creates the
 * app component for the application, observes the repository, maps each list through toModel and
 * converts the flow to LiveData, so it is collected only while that LiveData has active observers.
 */
package app.achievements2

import progress.AchievementProgress
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.obraria.musiciankit.pearlets.achievements.model.Achievement
import com.obraria.musiciankit.pearlets.achievements.model.AchievementRecord
import com.obraria.musiciankit.pearlets.achievements.model.AchievementType
import app.di2.AppComponentFactory
import kotlinx.coroutines.flow.map
import app.analytics.AnalyticsEvents as AppLogger

object AchievementFlows {
    @JvmStatic
    fun achievementsFlow(application: Application): LiveData<AchievementRecord> {
        return AppComponentFactory.instance.createComponent(application).achievementRepository()
            .observeAchievements().map { toModel(it) }.asLiveData()
    }

    private fun toModel(list: List<AchievementProgress>): AchievementRecord {
        val builder = AchievementRecord.ProgressBuilder()
        for (progress in list) {
            // A name that matches no Achievement constant makes valueOf throw, and that row is
            // skipped so one unknown name does not drop the rest of the list.
            val achievement = try {
                Achievement.valueOf(progress.name)
            } catch (e: IllegalArgumentException) {
                AppLogger
                continue
            }

            val isUnlocked = progress.isUnlocked && progress.unlockTime != null
            val unlockTime = progress.unlockTime ?: 0L
            // Incremental achievements always record their progress count, whatever the unlock
            // flag says; other kinds are added only when unlocked with a non-null time, so the 0L
            // fallback never reaches setUnlock.
            if (achievement.achievementType == AchievementType.INCREMENTAL) {
                builder.setProgress(achievement, progress.progress)
            } else if (isUnlocked) {
                builder.setUnlock(achievement, unlockTime)
            }
        }
        return builder.build()
    }

}
