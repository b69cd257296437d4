/*
 * Computes mastery as the mean perfect ratio over a list of categories. It adds that value to the
 * results only when it differs from the value stored for the achievement, and it never unlocks the
 * achievement.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import progress.AchievementProgress;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;

import java.util.Map;

/**
 * Mastery calculator: the average perfect ratio over the given categories.
 */
abstract class BaseMasteryCalculator extends BaseAchievementCalculator {
  private AchievementProgress getCategoryMastery(Map<Integer, CategoryCounts> categories, int[] categoryRequirements,
                                                 Achievement achievement) {
    float categoryMastery = 0;
    for (int category : categoryRequirements) {
      CategoryCounts categoryCount = categories.get(category);
      if (categoryCount != null) {
        categoryMastery += categoryCount.getPerfectRatio();
      }
    }
    // Missing categories still count in the divisor: ratios 1.0 and 0.5 with two of four
    // categories absent give 1.5 / 4 = 0.375.
    categoryMastery /= categoryRequirements.length;
    return new AchievementProgress(achievement.toString(), false, categoryMastery, null);
  }

  boolean recalculateMastery(CalculationContext calculationContext, int[] categories,
                             Achievement achievement) {
    AchievementProgress achievementProgress = getCategoryMastery(calculationContext.categories,
      categories, achievement);
    // This is an exact float comparison; an unchanged value returns false.
    if (achievementProgress.getProgress() == achievement.getProgress(calculationContext.userData)) {
      return false;
    } else {
      calculationContext.results.add(achievementProgress);
      return true;
    }
  }
}
