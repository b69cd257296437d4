// Stand-in for Play Games achievements (com.google.android.gms:play-services-games-v2): signed out,
// so nothing is sent; calls are logged. Only the members the app calls.
package com.google.android.gms.games;

import android.util.Log;

public class AchievementsClient {
    public void unlock(String id) {
        Log.d("PlayGames", "unlock " + id + " (signed out, not sent)");
    }

    public void setSteps(String id, int steps) {
        Log.d("PlayGames", "setSteps " + id + " = " + steps + " (signed out, not sent)");
    }
}
