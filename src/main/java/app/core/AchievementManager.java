/*
 * Keeps the latest achievement record from a LiveData source and reports it through callbacks. The
 * constructor obtains the LiveData from AchievementFlows. observeAchievements starts an
 * AchievementNotifier for the given activity and popup queue, then subscribes to the LiveData
 * under that activity's lifecycle and caches each emitted record. reportAchievements reads only
 * that cached record, so it reports nothing until observeAchievements has been called and the
 * LiveData has emitted at least once.
 */
package app.core;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import app.achievements.AchievementNotifier;
import app.achievements2.AchievementFlows;
import app.popup.PopupQueue;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementRecord;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementType;

public class AchievementManager implements AchievementProvider {

  private final LiveData achievementStore;
  private Application application;
  private AchievementRecord achievements;

  public AchievementManager(Application app) {
    this.application = app;
    achievementStore = AchievementFlows.achievementsFlow(app);
  }

  private void setAchievements(AchievementRecord achievements) {
    this.achievements = achievements;
  }

  @Override
  public void observeAchievements(AppCompatActivity owner, PopupQueue queue) {
    new AchievementNotifier(owner, queue);

    // LiveData delivers only while the owner is started and drops the observer when it is
    // destroyed; the raw type makes each emission an Object that must be cast.
    achievementStore.observe(owner, (Object achievementRecord) -> {
      setAchievements((AchievementRecord) achievementRecord);
    });
  }

  @Override
  public void reportAchievements(UnlockCallback unlockCallback, ProgressCallback progressCallback) {
    if (achievements != null) {
      for (Achievement achievement : Achievement.values()) {
        // Entries whose resource ID is 0 are skipped for both kinds, since getString needs a valid
        // ID.
        if (achievement.getAchievementResId() != 0) {

          if (achievement.getAchievementType() == AchievementType.ONE_OFF && achievement.isUnlocked(achievements)) {
            unlockCallback.onUnlock(application.getString(achievement.getAchievementResId()));
          }

          if (achievement.getAchievementType() == AchievementType.INCREMENTAL) {
            float progress = achievement.getProgress(achievements);
            // Scales progress by 100 and rounds, so 0.375 gives 38, while 0.004 rounds to 0 and is
            // not reported.
            int progressInN = Math.round(progress * 100f);
            if (progressInN > 0) {
              progressCallback.onProgress(application.getString(achievement.getAchievementResId()), progressInN);
            }
          }
        }
      }
    }
  }
}
