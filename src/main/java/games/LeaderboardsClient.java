package games;

import nb.j_2;

/**
 * Leaderboard access keyed by leaderboard id: an intent to show it, and score submission.
 */
public interface LeaderboardsClient {
    j_2 getLeaderboardIntent(String leaderboardId);

    void submitScore(String leaderboardId, long score);
}
