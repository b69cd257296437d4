/*
 * Supplies a target of 5 to BaseSubsequentDaysAchievementCalculator and declares no prerequisites
 * of its own.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

public class SDFiveDaysAchievementCalculator extends BaseSubsequentDaysAchievementCalculator {
  private final static int TARGET_VALUE = 5;

  @Override
  public int getTargetValue() {
    return TARGET_VALUE;
  }
}
