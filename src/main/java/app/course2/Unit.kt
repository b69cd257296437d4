/*
 * Unit record pairing an ExerciseType with its UnitData payload.
 */
package app.course2

import app.course.model.UnitData
import app.training.ExerciseType

/**
 * Only name, type and data lack defaults and must be supplied.
 */
data class Unit(
        val id: Long? = null,
        val serverId: Long? = null,
        val order: Int = 0,
        val name: String,
        val shortName: String? = null,
        val isCanBeUsedInProgressions: Boolean = false,
        val type: ExerciseType,
        val data: UnitData
)
