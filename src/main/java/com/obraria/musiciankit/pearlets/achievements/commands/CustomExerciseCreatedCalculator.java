/*
 * Unlocks its achievement on the custom-exercise trigger whenever the base class lets the call
 * through.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import android.content.Context;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;

@CalculatorTrigger(AchievementTrigger.CUSTOM_EXERCISE)
public class CustomExerciseCreatedCalculator extends BaseAchievementCalculator {
  @Override
  public boolean performCalculation(Context context, Achievement achievement, CalculationContext calculationContext) {
    // No counters are consulted; reaching this method is the whole condition.
    AchievementResults.markUnlocked(achievement, calculationContext);
    return true;
  }
}
