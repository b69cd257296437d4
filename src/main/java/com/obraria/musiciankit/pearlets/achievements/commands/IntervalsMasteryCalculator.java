/*
 * Recalculates mastery over categories 0, 1, 5 and 10 on exercise completion, through
 * BaseMasteryCalculator.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import android.content.Context;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;

@CalculatorTrigger(AchievementTrigger.EXERCISE_COMPLETION)
public class IntervalsMasteryCalculator extends BaseMasteryCalculator {
  private final int[] CATEGORIES_INTERVALS = new int[]{
    0,
    1,
    5,
    10
  };

  @Override
  public boolean performCalculation(Context context, Achievement achievement, CalculationContext calculationContext) {
    return recalculateMastery(calculationContext, CATEGORIES_INTERVALS, achievement);
  }
}
