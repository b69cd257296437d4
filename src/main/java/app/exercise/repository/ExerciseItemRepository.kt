/*
 * Suspending lookups of exercise items by id: getExerciseItem returns an item, findExerciseItem
 * may return null, isUnitMissing checks a named unit's page.
 */
package app.exercise.repository

import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.model.ExerciseItem

/**
 * Loads exercise items with their units (ExerciseItemLoader).
 */
interface ExerciseItemRepository {

    suspend fun getExerciseItem(id: EntityId): ExerciseItem

    suspend fun isUnitMissing(unitName: String, page: Int): Boolean

    suspend fun findExerciseItem(id: EntityId): ExerciseItem?
}
