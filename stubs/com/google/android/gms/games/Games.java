// Stand-in for Play Games (com.google.android.gms:play-services-games-v2): clients that send
// nothing while signed out. Only the members the app calls.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    private Games() {}

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new AchievementsClient();
    }
}
