package app.dailyentry

import app.course.model.CourseUnitDto
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.model.RenriTiaUnit
import kotlinx.coroutines.flow.Flow

/**
 * The daily exercise ("pelle rel") store: today's entry, the generated exercises and the units
 * the generators pick from.
 */
interface PelleRelRepository {

    suspend fun latestPelleRel(): PelleRelInfo?

    suspend fun savePelleRel(id: EntityId)

    fun observeDailyEntry(): Flow<DailyEntryState>

    suspend fun getUnitsForExercises(ids: Set<EntityId>): List<CourseUnitDto>

    /** Dismisses the daily entry with this id. */
    suspend fun startDay(id: Long)

    suspend fun getChordExercisesByIds(ids: Set<EntityId>): List<RenriTiaUnit>
}
