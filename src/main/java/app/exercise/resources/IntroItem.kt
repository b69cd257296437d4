/*
 * Two kinds of intro entry: a playable unit carrying its type and unit data, or a chord
 * progression referenced only by id and name.
 */
package app.exercise.resources

import app.course.model.UnitData
import app.training.ExerciseType
import com.obraria.musiciankit.model.EntityId

sealed class IntroItem {
    data class IntroUnit(
        val name: String,
        val shortName: String?,
        val type: ExerciseType,
        val data: UnitData
    ) : IntroItem()

    data class IntroProgression(val id: EntityId, val name: String) : IntroItem()
}
