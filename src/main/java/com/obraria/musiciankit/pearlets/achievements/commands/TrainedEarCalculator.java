/*
 * Unlocks when every exercise in eleven categories is completed, using the basic counters;
 * PerfectEarCalculator reuses this list with the perfect counters.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;

@CalculatorTrigger(AchievementTrigger.EXERCISE_COMPLETION)
public class TrainedEarCalculator extends BaseCategoryProgressCalculator {
  private final int[] CATEGORIES_ET = new int[]{
      0,
      1,
      5,
      10,
      3,
      4,
      13,
      12,
      2,
      11,
      8
  };

  @Override
  protected int[] getCategories() {
    return CATEGORIES_ET;
  }

  @Override
  protected boolean perfect() {
    return false;
  }
}
