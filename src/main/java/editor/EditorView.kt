package editor

import android.content.Context
import app.course.model.CourseUnitDto
import app.di2.AppComponentFactory
import app.training.ExerciseType
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.model.RenriTiaUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The data the custom exercise editor reads: the units of a type, the chord progressions, the
 * stored exercise being edited and whether a name is still free. It reads through the app
 * component's unit store, progression store and exercise repository.
 */
class EditorView(context: Context) {

    private val component = AppComponentFactory.instance.createComponent(context)

    /** Units of one type; a unit without a server id was made by the user. */
    @Suppress("UNCHECKED_CAST")
    fun unitsFlow(type: ExerciseType): Flow<List<EditorUnitDto>> =
        (component.localDataSource().observeProgress(type) as Flow<List<CourseUnitDto>>).map { units ->
            units.map { EditorUnitDto(it.unitId, it.title, it.isEnabled, it.unitData) }
        }

    /** The chord progressions, stored and custom. */
    @Suppress("UNCHECKED_CAST")
    fun allUnitsFlow(): Flow<List<EditorProgressionDto>> =
        (component.renriTiaDataSource.observeSequences() as Flow<List<RenriTiaUnit>>).map { units ->
            units.map { EditorProgressionDto(it.id, it.name, it.isCustom) }
        }

    /** The intervals, as the melodic dictation settings offer them. */
    suspend fun loadUnits(): List<EditorUnitDto> = unitsFlow(ExerciseType.INTERVAL).first()

    /** The stored exercise with the ids of its units and progressions, which start selected. */
    suspend fun loadExercise(id: EntityId): EditorInitialModel {
        val exercise = component.exerciseItemRepository().getExerciseItem(id)
        val selected = exercise.units.map { it.unitId }.toSet() + (exercise.timer?.units?.map { it.id } ?: emptyList())
        return EditorInitialModel(exercise, selected)
    }

    /** True while no exercise of the category has this name yet, so the name is free to use. */
    suspend fun nameExists(name: String, category: Int): Boolean =
        component.exerciseItemRepository().isUnitMissing(name, category)
}
