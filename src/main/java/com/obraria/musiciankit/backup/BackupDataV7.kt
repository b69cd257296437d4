/*
 * Holds the same five backup fields as BackupData plus a course list, each declared non-null, so
 * the adapter requires all six when parsing.
 */
package com.obraria.musiciankit.backup

import com.obraria.musiciankit.dto.AppDataContainer
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackupDataV7(
    val scoresData: List<ScoreBackupData>,
    val statisticsBackupDataList: List<StatisticsBackupData>,
    val appDataContainer: AppDataContainer,
    val achievementBackupData: List<AchievementBackupData>,
    val scoresDailyData: List<ScoreBackupData>,
    val courseBackupData: List<CourseBackupData>,
)
