package completion

/** One day's completed exercises: the day's local midnight, points, practice time and count. */
data class CompletionFact(
    val day: Long,
    val overallScore: Long,
    val overallPracticed: Long,
    val exercisesCompleted: Int,
)
