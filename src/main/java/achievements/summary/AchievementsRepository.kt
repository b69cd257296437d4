/*
 * Builds the achievement summary list on the default dispatcher, always in the order progress,
 * loading marker, enabled flag. Progress counts only the one-off entries of Achievement, checking
 * each against the loaded achievements. The flag reads a Play Games preference.
 */
package achievements.summary

import android.content.Context
import app.achievements2.AchievementLoader
import app.settings.AppPrefs
import com.obraria.musiciankit.pearlets.achievements.model.Achievement
import com.obraria.musiciankit.pearlets.achievements.model.AchievementType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AchievementsRepository(private val context: Context) {

    suspend fun loadSummaries(): List<AchievementSummary> =
        withContext(Dispatchers.Default) {
            val progress = computeProgress()
            val loading = loadingState()
            val enabled = capabilityState()
            listOf(progress, loading, enabled)
        }

    private suspend fun computeProgress(): AchievementSummary.Progress {
        // This is loaded once and reused for every isUnlocked check in the loop below.
        val achievements = AchievementLoader.loadAchievements(context)

        var total = 0
        var unlocked = 0

        // Only one-off achievements count towards the progress
        for (achievement in Achievement.entries) {
            // For example, five one-off entries with two unlocked give Progress(5, 2). Entries of
            // other types change neither count.
            if (achievement.achievementType == AchievementType.ONE_OFF) {
                total++

                if (achievement.isUnlocked(achievements)) {
                    unlocked++
                }
            }
        }

        return AchievementSummary.Progress(total, unlocked)
    }

    /**
     * This always returns the same singleton marker.
     */
    private fun loadingState(): AchievementSummary.Loading =
        AchievementSummary.Loading

    private fun capabilityState(): AchievementSummary.Enabled =
        AchievementSummary.Enabled(AppPrefs.PlayGamesPrefs.isUsePlayGames(context))
}
