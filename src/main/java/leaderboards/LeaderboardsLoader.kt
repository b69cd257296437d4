package leaderboards

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import leaderboard.Leaderboard

/** Loads the leaderboards of the app: one for each category that has one (see [Leaderboard.forCategory]). */
class LeaderboardsLoader(context: Context) : AsyncTaskLoader<List<Leaderboard>>(context) {

    override fun onStartLoading() {
        forceLoad()
    }

    override fun loadInBackground(): List<Leaderboard> = (0..15).mapNotNull { Leaderboard.forCategory(it) }
}
