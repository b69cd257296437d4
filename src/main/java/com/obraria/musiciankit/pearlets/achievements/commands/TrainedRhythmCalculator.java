/*
 * Unlocks when every exercise in categories 6, 7 and 9 is completed, using the basic counters;
 * DrumMachineCalculator switches to the perfect ones.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;

@CalculatorTrigger(AchievementTrigger.EXERCISE_COMPLETION)
public class TrainedRhythmCalculator extends BaseCategoryProgressCalculator {
  private final int[] CATEGORIES_RHYTHM = new int[]{
      6,
      7,
      9
  };

  @Override
  protected int[] getCategories() {
    return CATEGORIES_RHYTHM;
  }

  @Override
  protected boolean perfect() {
    return false;
  }
}
