/*
 * Announces unlocked achievements in-process through one LocalBroadcastManager intent whose extra
 * holds them as an array.
 */
package app.achievements;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;

public abstract class AchievementBroadcaster implements LifecycleObserver {

   /**
    * Calling with no arguments still sends the broadcast, carrying an empty array under the extra
    * key.
    */
   public static void broadcastUnlocked(Context context, Achievement... achievements) {
      Intent intent = new Intent("com.obraria.musiciankit.ACHIEVEMENT_UNLOCKED");
      intent.putExtra("UNLOCKED_ACHIEVEMENTS", achievements);
      LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
   }
}
