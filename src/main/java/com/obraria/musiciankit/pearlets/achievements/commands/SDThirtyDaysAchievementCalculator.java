/*
 * Supplies a target of 30 to BaseSubsequentDaysAchievementCalculator.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;

public class SDThirtyDaysAchievementCalculator extends BaseSubsequentDaysAchievementCalculator {
  private final static int TARGET_VALUE = 30;

  @Override
  protected Achievement[] getPreRequisites() {
    // Names CONSECUTIVE_DAYS_10 as this calculator's only prerequisite.
    return new Achievement[]{Achievement.CONSECUTIVE_DAYS_10};
  }

  @Override
  public int getTargetValue() {
    return TARGET_VALUE;
  }
}
