/*
 * Immutable course record whose id, resourceId and serverId may be null.
 */
package app.course2

import com.obraria.musiciankit.database.entities.CourseDifficulty

/**
 * createdAt defaults to the current epoch milliseconds at construction; copy() keeps the earlier
 * value.
 */
data class Course(
        val id: Long?,
        val name: String,
        val resourceId: String?,
        val courseId: String,
        val description: String,
        val serverId: Long? = null,
        val difficulty: CourseDifficulty,
        val isPaid: Boolean = false,
        val order: Int = 0,
        val isCustom: Boolean = false,
        val isInitialized: Boolean = false,
        val createdAt: Long = System.currentTimeMillis()
)
