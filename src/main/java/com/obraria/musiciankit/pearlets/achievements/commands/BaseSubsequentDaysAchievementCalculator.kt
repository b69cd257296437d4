/*
 * Decides a streak-length achievement from the current streak count that StreakReminderScheduler
 * reports, compared against the subclass's targetValue. Below the threshold it records fractional
 * progress; at or above it, it marks the achievement unlocked and returns true.
 */
package com.obraria.musiciankit.pearlets.achievements.commands

import android.annotation.SuppressLint
import android.content.Context
import com.obraria.musiciankit.pearlets.achievements.model.Achievement
import streaks.StreakReminderScheduler

internal abstract class BaseSubsequentDaysAchievementCalculator : BaseAchievementCalculator() {

    /**
     * Number of days that define this achievement.
     */
    protected abstract val targetValue: Int

    @SuppressLint("CommitPrefEdits")
    override fun performCalculation(
        context: Context,
        achievement: Achievement,
        achievementsContext: CalculationContext
    ): Boolean {
        val streakReminderService = StreakReminderScheduler(context)
        val currentStreak = streakReminderService.currentStreakCount()
        // A streak of zero or less records nothing and returns false.
        if (currentStreak > 0) {
            // The threshold is one below targetValue. For example, targetValue 7 gives 6: a streak
            // of 3 adds progress 3/6 = 0.5, and a streak of 6 unlocks. With targetValue 1 the
            // threshold is 0, so any positive streak unlocks without dividing.
            val targetValue = targetValue - 1
            if (currentStreak < targetValue) {
                AchievementResults.addProgress(
                    achievement, achievementsContext, currentStreak.toFloat() / targetValue
                )
            } else if (currentStreak >= targetValue) {
                AchievementResults.markUnlocked(achievement, achievementsContext)
                return true
            }
        }
        return false
    }
}
