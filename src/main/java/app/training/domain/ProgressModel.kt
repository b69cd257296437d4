package app.training.domain

import com.obraria.musiciankit.model.EntityId

/** The fretboard trainer progress of one instrument, note by note. */
data class ProgressModel(
    val instrumentId: EntityId,
    val results: List<ExerciseResults>,
)
