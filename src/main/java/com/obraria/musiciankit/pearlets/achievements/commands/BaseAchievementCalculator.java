package com.obraria.musiciankit.pearlets.achievements.commands;

import app.util2.Log2;

import android.content.Context;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementType;

/**
 * Skips achievements that are already unlocked (unless incremental) or whose pre-requisites
 * are not unlocked yet.
 */
abstract class BaseAchievementCalculator implements AchievementCalculator {
  /**
   * Final so subclasses cannot bypass the unlocked and pre-requisite checks; returns true only
   * when performCalculation does.
   */
  @Override
  public final boolean calculate(Context context, Achievement achievement, CalculationContext calculationContext) {
    // Incremental achievements are recalculated even after unlocking; all others run only while
    // still locked.
    if (achievement.getAchievementType() == AchievementType.INCREMENTAL ||
        !achievement.isUnlocked(calculationContext.userData)) {
      Achievement[] preRequisites = getPreRequisites();
      boolean allPreRequisitesMet = true;
      // Every pre-requisite is checked without an early exit; an empty array counts as all met.
      for (Achievement preRequisite : preRequisites) {
        allPreRequisitesMet &= preRequisite.isUnlocked(calculationContext.userData);
      }
      if (allPreRequisitesMet) {
        return performCalculation(context, achievement, calculationContext);
      } else {
        Log2.logMessage("#ACHIEVEMENTS skipping achievement not meeting pre-requisites: " + achievement.toString());
      }
    } else {
      Log2.logMessage("#ACHIEVEMENTS skipping unlocked achievement: " + achievement.toString());
    }
    return false;
  }

  /**
   * @return the {@link Achievement}s which must be unlocked before this achievement is calculated.
   * None by default.
   */
  protected Achievement[] getPreRequisites() {
    return new Achievement[0];
  }

  /**
   * The actual achievement calculation routine.
   */
  protected abstract boolean performCalculation(Context context, Achievement achievement, CalculationContext calculationContext);
}
