/*
 * Holds one exercise score record with ids, answer, points and answer time.
 */
package com.obraria.musiciankit.backup

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScoreBackupData(
    val exerciseId: Long,
    val userAnswered: Int,
    val points: Int,
    val categoryId: Int,
    val answeredAt: Long,
)
