/*
 * Supplies a target of 10 to BaseSubsequentDaysAchievementCalculator.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;

public class SDTenDaysAchievementCalculator extends BaseSubsequentDaysAchievementCalculator {
  private final static int TARGET_VALUE = 10;

  @Override
  protected Achievement[] getPreRequisites() {
    // Names CONSECUTIVE_DAYS_5 as this calculator's only prerequisite.
    return new Achievement[]{Achievement.CONSECUTIVE_DAYS_5};
  }

  @Override
  public int getTargetValue() {
    return TARGET_VALUE;
  }
}
