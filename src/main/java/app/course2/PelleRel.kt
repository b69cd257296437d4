/*
 * Record tying an exerciseId to a timestamp with finished and dismissed flags.
 */
package app.course2

data class PelleRel(
        val id: Long? = null,
        val timestamp: Long,
        val finished: Boolean,
        val dismissed: Boolean,
        val exerciseId: Long
)
