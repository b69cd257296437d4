package app.dailyentry

import com.obraria.musiciankit.model.EntityId

/**
 * The latest daily exercise entry: when it was created, whether it was finished or dismissed, and
 * its exercise.
 */
data class PelleRelInfo(
    val timestamp: Long,
    val finished: Boolean,
    val dismissed: Boolean,
    val exerciseId: EntityId,
)
