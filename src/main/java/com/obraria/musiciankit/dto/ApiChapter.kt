/*
 * Serializable chapter record with a paid flag and an ordered list of its chapter items.
 */
package com.obraria.musiciankit.dto

import java.io.Serializable

data class ApiChapter(
    val id: Long,
    val chapterId: String,
    val name: String,
    val description: String,
    val paid: Boolean,
    val items: List<ApiChapterItem>
) : Serializable
