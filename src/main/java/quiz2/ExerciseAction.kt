package quiz2

/**
 * What the user asks of a running quiz: the next question, or to skip the current one.
 */
sealed class ExerciseAction {
    object Next : ExerciseAction()
    object Skip : ExerciseAction()
}
