package leaderboard

import android.content.Context

/**
 * The best score reached on each leaderboard, kept in the app's shared preferences under the
 * leaderboard's key.
 */
class LeaderboardScoreStorage(context: Context) {

    private val preferences = context.getSharedPreferences("leaderboard_scores", Context.MODE_PRIVATE)

    /** 0 until a score has been stored for the leaderboard. */
    fun bestScore(leaderboard: Leaderboard): Long = preferences.getLong(leaderboard.key, 0L)

    /** Stores the score as the leaderboard's best score. */
    fun updateScore(leaderboard: Leaderboard, score: Int) {
        preferences.edit().putLong(leaderboard.key, score.toLong()).apply()
    }
}
