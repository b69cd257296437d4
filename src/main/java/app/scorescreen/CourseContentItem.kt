/*
 * Course content is either a wrapped exercise or a theory chapter given by id.
 */
package app.scorescreen

import com.obraria.musiciankit.model.ExerciseItem

sealed class CourseContentItem() {
    data class Exercise(val exerciseItem: ExerciseItem) : CourseContentItem()
    data class TheoryChapter(val id: Long) : CourseContentItem()
}
