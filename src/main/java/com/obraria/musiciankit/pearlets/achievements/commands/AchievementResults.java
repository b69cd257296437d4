/*
 * Builds AchievementProgress records keyed by the achievement's toString and appends them to a
 * CalculationContext's results, for the calculators in this package.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;

import progress.AchievementProgress;

/**
 * Various helpers for achievement results.
 */
abstract class AchievementResults {
  private static AchievementProgress createProgress(Achievement achievement, float progress) {
    return new AchievementProgress(achievement.toString(), false, progress, null);
  }

  /**
   * Unlocked records always carry full progress 1.0 and the current time; progress records carry a
   * null time.
   */
  private static AchievementProgress createUnlocked(Achievement achievement) {
    return new AchievementProgress(achievement.toString(), true, 1.0f, System.currentTimeMillis());
  }

  static void markUnlocked(Achievement achievement, CalculationContext calculationContext) {
    // The achievement is unlocked in the user data before its result is queued.
    achievement.unlock(calculationContext.userData, System.currentTimeMillis());
    calculationContext.results.add(createUnlocked(achievement));
  }

  static void addProgress(Achievement achievement, CalculationContext calculationContext,
                         float progress) {
    calculationContext.results.add(createProgress(achievement, progress));
  }
}
