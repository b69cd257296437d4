package leaderboard

import android.content.Context

/** The score the score screen submits to a leaderboard: the best score stored for it. */
class LeaderboardScoreHelper(context: Context) {

    private val storage = LeaderboardScoreStorage(context)

    fun scoreFor(leaderboard: Leaderboard): Long = storage.bestScore(leaderboard)
}
