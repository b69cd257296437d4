/*
 * Holds one backup's score, daily score, statistics and achievement lists plus an
 * AppDataContainer, each declared non-null.
 */
package com.obraria.musiciankit.backup

import com.obraria.musiciankit.dto.AppDataContainer
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackupData(
    val scoresData: List<ScoreBackupData>,
    val statisticsBackupDataList: List<StatisticsBackupData>,
    val appDataContainer: AppDataContainer,
    val achievementBackupData: List<AchievementBackupData>,
    val scoresDailyData: List<ScoreBackupData>,
)
