package app.exercise.resources

/**
 * One line that describes an exercise on its intro: a primary line, or a secondary one that adds to it.
 */
sealed class ExerciseLabel(val text: String) {
    class PrimaryLabel(text: String) : ExerciseLabel(text)
    class SecondaryLabel(text: String) : ExerciseLabel(text)
}
