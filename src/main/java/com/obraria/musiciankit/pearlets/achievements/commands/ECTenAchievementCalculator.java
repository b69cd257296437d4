/*
 * Unlocks after 10 completed exercises, counted by the base class, with no prerequisites of its
 * own.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;

@CalculatorTrigger(AchievementTrigger.EXERCISE_COMPLETION)
public class ECTenAchievementCalculator extends BaseExercisesCompletedAchievementCalculator {
  private static final int TARGET_VALUE = 10;

  @Override
  public int getTargetValue() {
    return TARGET_VALUE;
  }
}
