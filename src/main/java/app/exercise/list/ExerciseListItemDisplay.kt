package app.exercise.list

/**
 * What the status corner of an exercise card shows: nothing (Hidden), the empty state (Empty), or
 * the score as a percentage (Percent).
 */
sealed class ExerciseListItemDisplay {
    object Hidden : ExerciseListItemDisplay()
    object Empty : ExerciseListItemDisplay()
    data class Percent(val progress: Int) : ExerciseListItemDisplay()
}
