package com.obraria.musiciankit.pearlets.achievements.commands;

import android.content.Context;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;

/**
 * Calculates an achievement; implementations are annotated with {@link CalculatorTrigger}.
 */
public interface AchievementCalculator {
  /**
   * @param calculationContext holds the input of the calculation and collects its results.
   */
  boolean calculate(Context context, Achievement achievement, CalculationContext calculationContext);
}
