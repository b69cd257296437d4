/*
 * Unlocks after the first completed exercise, with no prerequisites.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import androidx.annotation.Keep;

import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;

@Keep
@CalculatorTrigger(AchievementTrigger.EXERCISE_COMPLETION)
public class ECFirstAchievementCalculator extends BaseExercisesCompletedAchievementCalculator {
  private static final int TARGET_VALUE = 1;

  @Override
  public int getTargetValue() {
    return TARGET_VALUE;
  }
}
