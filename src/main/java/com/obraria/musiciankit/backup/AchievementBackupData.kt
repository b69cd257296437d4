package com.obraria.musiciankit.backup

import com.squareup.moshi.JsonClass

/**
 * Simple data class that hold backup achievement.
 *
 * @param achievement achievement name
 * @param unlockedTimestamp time the achievement was unlocked, as a string
 * @param isUnlocked value whether achievement is unlocked
 * @param progress achievement completion progress
 */
@JsonClass(generateAdapter = true)
data class AchievementBackupData(
    val achievement: String?,
    val unlockedTimestamp: String?,
    val isUnlocked: Boolean,
    val progress: Double,
)
