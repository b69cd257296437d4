/*
 * Serializable course record with difficulty, paid flag and index, nesting its chapters, which in
 * turn nest their items.
 */
package com.obraria.musiciankit.dto

import java.io.Serializable

data class ApiCourse(
    val id: Long,
    val courseId: String,
    val name: String,
    val description: String,
    val difficulty: CourseDifficulty,
    val paid: Boolean,
    val index: Int,
    val chapters: List<ApiChapter>
) : Serializable {
}
