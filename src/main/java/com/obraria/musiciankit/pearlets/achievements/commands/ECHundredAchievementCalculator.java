/*
 * Unlocks after 100 completed exercises; the counting and progress are done in
 * BaseExercisesCompletedAchievementCalculator.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;

@CalculatorTrigger(AchievementTrigger.EXERCISE_COMPLETION)
public class ECHundredAchievementCalculator extends BaseExercisesCompletedAchievementCalculator {
  private static final int TARGET_VALUE = 100;

  @Override
  protected Achievement[] getPreRequisites() {
    // Runs only once COMPLETE_EXERCISES_50 is unlocked; otherwise the base class skips it.
    return new Achievement[]{Achievement.COMPLETE_EXERCISES_50};
  }

  @Override
  public int getTargetValue() {
    return TARGET_VALUE;
  }
}
