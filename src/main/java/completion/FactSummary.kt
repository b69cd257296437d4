package completion

import com.obraria.musiciankit.model.EntityId

/** One completed exercise: its category, name and id, when, the points and the time taken. */
data class FactSummary(
    val category: Int,
    val completedAt: Long,
    val exerciseName: String,
    val exerciseId: EntityId,
    val points: Long,
    val duration: Long,
)
