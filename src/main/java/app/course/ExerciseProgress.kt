package app.course

/**
 * An exercise's progress as the score queries read it: the answers given and the points earned.
 */
data class ExerciseProgress(val userAnswered: Int, val points: Int)
