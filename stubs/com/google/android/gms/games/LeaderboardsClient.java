// Stand-in for Play Games leaderboards (com.google.android.gms:play-services-games-v2): no
// leaderboard screen here, and scores are logged, not sent. Only the members the app calls.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forException(new IllegalStateException("Play Games is not available"));
    }

    public void submitScore(String leaderboardId, long score) {
        Log.d("PlayGames", "submitScore " + leaderboardId + " = " + score + " (not sent)");
    }
}
