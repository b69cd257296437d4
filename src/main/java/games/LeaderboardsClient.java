/*
 * Leaderboard operations: fetch a leaderboard's intent asynchronously and submit a score.
 */
package games;

import com.google.android.gms.tasks.Task;

public interface LeaderboardsClient {
    Task getLeaderboardIntent(String leaderboardId);

    void submitScore(String leaderboardId, long score);
}
