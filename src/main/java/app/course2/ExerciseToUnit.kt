/*
 * Pairs exerciseId with unitId; flags is nullable but defaults to zero.
 */
package app.course2

data class ExerciseToUnit(
        val exerciseId: Long,
        val unitId: Long,
        val flags: Int? = 0
)
