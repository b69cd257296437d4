/*
 * Single-method callback that receives an AchievementTrigger value.
 */
package app.core;

import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;

public interface AchievementTriggerListener {
  void onAchievementTriggered(AchievementTrigger achievementTriggered);
}
