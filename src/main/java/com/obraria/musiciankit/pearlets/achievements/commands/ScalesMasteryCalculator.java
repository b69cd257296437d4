/*
 * Recalculates mastery over categories 2, 11 and 8 on exercise completion, through
 * BaseMasteryCalculator.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import android.content.Context;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;

@CalculatorTrigger(AchievementTrigger.EXERCISE_COMPLETION)
public class ScalesMasteryCalculator extends BaseMasteryCalculator {
  private final int[] CATEGORIES_SCALES = new int[]{
    2,
    11,
    8
  };

  @Override
  public boolean performCalculation(Context context, Achievement achievement, CalculationContext calculationContext) {
    return recalculateMastery(calculationContext, CATEGORIES_SCALES, achievement);
  }
}
