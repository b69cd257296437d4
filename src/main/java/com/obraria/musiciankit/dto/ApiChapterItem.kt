/*
 * Serializable chapter item whose nullable fields hold optional dependency, minimum score,
 * exercise and theory references; dependency defaults to null.
 */
package com.obraria.musiciankit.dto

import java.io.Serializable

data class ApiChapterItem(
    val id: Long,
    val itemId: String,
    val type: CourseItemType,
    val dependency: String? = null,
    val dependencyMinimumScore: Double?,
    val exerciseId: Long?,
    val theoryTitle: String?,
    val theoryPath: String?
) : Serializable
