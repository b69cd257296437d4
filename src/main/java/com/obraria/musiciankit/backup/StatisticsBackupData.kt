/*
 * Holds one answer statistics record; sessionId and auxUnitId are the only fields allowed to be
 * null.
 */
package com.obraria.musiciankit.backup

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatisticsBackupData(
    val sessionId: String?,
    val exerciseId: Long,
    val categoryId: Int,
    val questionUnit: Long,
    val answerUnit: Long,
    val answerTimestamp: Long,
    val isCorrect: Boolean,
    val answerTime: Long,
    val auxUnitId: Long?,
)
