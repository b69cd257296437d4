/*
 * Root of all questions: holds the type code and makes each subclass build its ExerciseTask.
 */
package app.answers

import app.exercise.option.ExerciseTask
import app.resource.refs.ColorIds

abstract class QuestionBase(val type: Int) {

    abstract fun buildModel(): ExerciseTask

    companion object {
        val defaultCount: Int = ColorIds.colorTab
    }
}
