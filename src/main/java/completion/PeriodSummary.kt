package completion

/** A period's totals from its start, with the exercises completed in it. */
data class PeriodSummary(
    val start: Long,
    val points: Long,
    val duration: Long,
    val exercisesCount: Int,
    val exercises: List<FactSummary>,
)
