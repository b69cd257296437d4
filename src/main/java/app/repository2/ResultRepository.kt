/*
 * Turns DAO flows of exercise list DTOs into flows of ExerciseListItemModel. createItem takes the
 * DAO flow for an id and wraps it in MappingFlow, whose collector maps each emitted list element
 * by element through toModel before passing it downstream. The wrapping is cold: nothing is
 * collected or mapped until a collector subscribes, and every emission is remapped in full.
 */
package app.repository2

import android.content.Context
import app.course.ExerciseListItemDto
import app.data.dao.ResultDao
import com.obraria.musiciankit.database.PerfectEarDatabase
import data.repository.EditorMapper
import exercise.list.ExerciseListItemModel
import exercise.list.ListItemFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultRepository(context: Context) : ListItemFactory {
    private val dao: ResultDao = PerfectEarDatabase.Companion.getInstance(context).exerciseListDao

    /**
     * Acts like a map operator and holds no state of its own, so each collect call starts a fresh
     * upstream collection.
     */
    private class MappingFlow(
        private val upstream: Flow<List<ExerciseListItemDto>>,
        private val repository: ResultRepository
    ) : Flow<List<ExerciseListItemModel>> {
        private class MappingCollector(
            private val downstream: FlowCollector<List<ExerciseListItemModel>>,
            private val repository: ResultRepository
        ) : FlowCollector<List<ExerciseListItemDto>> {
            override suspend fun emit(value: List<ExerciseListItemDto>) {
                // Runs in the collector's coroutine; an exception thrown by toModel propagates to
                // the collector and ends the collection.
                downstream.emit(value.map { repository.toModel(it) })
            }
        }

        override suspend fun collect(collector: FlowCollector<List<ExerciseListItemModel>>) {
            upstream.collect(MappingCollector(collector, repository))
        }
    }

    /**
     * Copies the exercise fields positionally into the model; melodic dictation and score become
     * nested models only when present, otherwise null, and the max interval is converted through
     * EditorMapper to its title.
     */
    private fun toModel(dto: ExerciseListItemDto): ExerciseListItemModel {
        return ExerciseListItemModel(
            dto.getExercise().getId(),
            dto.getExercise().getName(),
            dto.getExercise().getCategory(),
            dto.getExercise().isCustom(),
            dto.getExercise().getQuestionsCount(),
            dto.getExercise().getFlags(),
            dto.getExercise().isPaid(),
            dto.getExercise().isLoaded(),
            dto.getExercise().getDirections(),
            dto.getExercise().isCommonRoot(),
            dto.getExercise().getBarCount(),
            dto.getMelodicDictation()?.let { md ->
                ExerciseListItemModel.MelodicDictation(
                    md.getTonesCount(),
                    EditorMapper.instance.fromUnitDto(md.getMaxInterval()).getTitle()
                )
            },
            dto.getScore()?.let {
                ExerciseListItemModel.Score(it.points, it.userAnswered)
            }
        )
    }

    override fun createItem(id: Int, asRoot: Boolean): Flow<List<ExerciseListItemModel>> {
        val dtoFlow = dao.createItem(id, asRoot)
        // Returns immediately without touching the DAO flow; the query only runs once the returned
        // flow is collected.
        return MappingFlow(dtoFlow, this)
    }
}
