/*
 * Sums done and total counters over the categories named by getCategories, using the perfect pair
 * or the basic pair as perfect() selects. The achievement unlocks when the ratio is exactly 1.0;
 * otherwise the ratio goes into the results as progress. A category absent from the context map
 * adds nothing to either sum.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import android.content.Context;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;

import java.util.Map;

/**
 * Calculates progress as the share of completed (or perfectly completed) exercises across
 * the given categories.
 */
abstract class BaseCategoryProgressCalculator extends BaseAchievementCalculator {
  private double progressBasic(Map<Integer, CategoryCounts> categories, int[] categoryRequirements) {
    int basicDone = 0;
    int basicTotal = 0;
    for (int category : categoryRequirements) {
      CategoryCounts categoryCounts = categories.get(category);
      if (categoryCounts != null) {
        basicTotal += categoryCounts.basicTotal;
        basicDone += categoryCounts.basicDone;
      }
    }
    // Equal sums count as complete. This also covers 0 of 0 when no requested category is present,
    // so the division by zero is avoided.
    if (basicDone == basicTotal) {
      return 1.0;
    } else {
      // Example: 3 done of 12 gives 0.25.
      return (double) basicDone / basicTotal;
    }
  }

  /**
   * Same summing as progressBasic, over the perfect counters instead.
   */
  private double progressPerfect(Map<Integer, CategoryCounts> categories, int[] categoryRequirements) {
    int perfectDone = 0;
    int perfectTotal = 0;
    for (int category : categoryRequirements) {
      CategoryCounts categoryCounts = categories.get(category);
      if (categoryCounts != null) {
        perfectTotal += categoryCounts.perfectTotal;
        perfectDone += categoryCounts.perfectDone;
      }
    }
    if (perfectDone == perfectTotal) {
      return 1.0;
    } else {
      return (double) perfectDone / perfectTotal;
    }
  }

  protected abstract int[] getCategories();

  protected abstract boolean perfect();

  @Override
  public boolean performCalculation(Context context, Achievement achievement, CalculationContext calculationContext) {
    double progress;
    int[] categories = getCategories();
    if (perfect()) {
      progress = progressPerfect(calculationContext.categories, categories);
    } else {
      progress = progressBasic(calculationContext.categories, categories);
    }
    // Example: with perfect() true and perfectDone 12 of 12, the achievement unlocks and true is
    // returned.
    if (progress == 1.0) {
      AchievementResults.markUnlocked(achievement, calculationContext);
      return true;
    } else {
      AchievementResults.addProgress(achievement, calculationContext, (float) progress);
      return false;
    }
  }
}
