/*
 * Achievement state; every field has a default, so no arguments are required.
 */
package app.course2

data class EntityAchievement(
        val id: Long? = null,
        val achievement: String? = null,
        val isUnlocked: Boolean = false,
        val progress: Float = 0f,
        val unlockedTimestamp: Long? = null
)
