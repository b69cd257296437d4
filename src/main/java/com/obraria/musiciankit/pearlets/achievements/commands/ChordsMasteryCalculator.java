/*
 * Recalculates mastery over categories 3, 4, 13 and 12 on exercise completion, through
 * BaseMasteryCalculator.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import android.content.Context;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;

@CalculatorTrigger(AchievementTrigger.EXERCISE_COMPLETION)
public class ChordsMasteryCalculator extends BaseMasteryCalculator {
  private final int[] CATEGORIES_CHORDS = new int[]{
      3,
      4,
      13,
      12
  };

  /**
   * Returns true only when a changed mastery value was added; this achievement is never unlocked
   * here.
   */
  @Override
  public boolean performCalculation(Context context, Achievement achievement, CalculationContext calculationContext) {
    return recalculateMastery(calculationContext, CATEGORIES_CHORDS, achievement);
  }
}
