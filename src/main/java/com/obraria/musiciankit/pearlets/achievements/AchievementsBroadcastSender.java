/*
 * Sends unlocked achievements as a local broadcast inside the app process, with the achievement
 * array in the UNLOCKED_ACHIEVEMENTS extra, so only receivers registered with
 * LocalBroadcastManager for the ACHIEVEMENT_UNLOCKED action receive it.
 */
package com.obraria.musiciankit.pearlets.achievements;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AchievementsBroadcastSender implements LifecycleObserver {

    public static void sendUnlockedBroadcast(Context context, Achievement... achievements) {
        Intent intent = new Intent("com.obraria.musiciankit.ACHIEVEMENT_UNLOCKED");
        intent.putExtra("UNLOCKED_ACHIEVEMENTS", achievements);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
