/*
 * Three kinds of summary item: a loading marker, progress counts, an enabled flag.
 */
package achievements.summary

sealed class AchievementSummary {

    object Loading : AchievementSummary()

    class Progress(val total: Int, val unlocked: Int) : AchievementSummary()

    class Enabled(val enabled: Boolean) : AchievementSummary()
}
