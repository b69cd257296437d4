package com.obraria.musiciankit.backup

import com.squareup.moshi.JsonClass

/**
 * Simple data class that hold backup course.
 *
 * @param courseId id of the corresponding course
 * @param chapters number of total chapters in the course
 * @param chaptersCompleted number of completed chapters
 * @param exercisesTotal number of total exercises in the course
 * @param exercisesCompleted number of completed exercises
 */
@JsonClass(generateAdapter = true)
data class CourseBackupData(
    val courseId: Long,
    val chapters: Int,
    val chaptersCompleted: Int,
    val exercisesTotal: Int,
    val exercisesCompleted: Int,
)
