/*
 * Recalculates mastery over categories 6, 7 and 9 on exercise completion, through
 * BaseMasteryCalculator.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import android.content.Context;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;

@CalculatorTrigger(AchievementTrigger.EXERCISE_COMPLETION)
public class RhythmMasteryCalculator extends BaseMasteryCalculator {
  private final int[] CATEGORIES_RHYTHM = new int[]{
      6,
      7,
      9
  };

  @Override
  public boolean performCalculation(Context context, Achievement achievement, CalculationContext calculationContext) {
    return recalculateMastery(calculationContext, CATEGORIES_RHYTHM, achievement);
  }
}
