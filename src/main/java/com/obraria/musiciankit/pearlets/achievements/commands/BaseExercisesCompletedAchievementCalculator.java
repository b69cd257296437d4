/*
 * Counts completed exercises as the sum of basicDone over a fixed list of 14 categories. The
 * achievement unlocks once the sum reaches getTargetValue; otherwise the fraction reached is
 * recorded. Each run also stores the sum in shared preferences.
 */
package com.obraria.musiciankit.pearlets.achievements.commands;

import app.util2.Log2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.obraria.musiciankit.pearlets.achievements.model.Achievement;

/**
 * Achievement for completing a total number of exercises.
 */
abstract class BaseExercisesCompletedAchievementCalculator extends BaseAchievementCalculator {
    protected abstract int getTargetValue();

    public static final String ACHIEVEMENT_PREFERENCES = "achievement_preferences";

    /**
     * Preference key that holds the latest count written below.
     */
    public static final String EC_EXERCISES_COMPLETE = "sd_subsequent_days";

    /**
     * Categories missing from the context contribute nothing to the count.
     */
    private final int[] CATEGORIES = new int[]{
        0, 1, 5, 10,

        2, 11, 8,

        3, 4, 13, 12,

        6, 7, 9
    };

  @SuppressLint("CommitPrefEdits")
  @Override
  public final boolean performCalculation(Context context, Achievement achievement, CalculationContext calculationContext) {
    SharedPreferences preferences = context.getSharedPreferences(ACHIEVEMENT_PREFERENCES,
      Context.MODE_PRIVATE);
    int completeExercises = 0;
    for (int category : CATEGORIES) {
      CategoryCounts counts = calculationContext.categories.get(category);
      if (counts != null) {
        completeExercises += counts.basicDone;
      }
    }
    Log2.logMessage("#EC exercises complete: " + completeExercises);
    boolean unlocked = false;
    if (completeExercises >= getTargetValue()) {
      AchievementResults.markUnlocked(achievement, calculationContext);
      unlocked = true;
    } else {
      // Example: a target of 50 with 20 exercises done records progress 0.4.
      AchievementResults.addProgress(achievement, calculationContext,
        ((float) completeExercises) / getTargetValue());
    }
    // The count is written on every run, whether or not the achievement unlocked; commit writes
    // synchronously.
    preferences.edit().putInt(EC_EXERCISES_COMPLETE, completeExercises).commit();
    return unlocked;
  }
}
