package app.training.domain

import com.obraria.musiciankit.model.EntityId

/** The answers given for one note (semitone and octave) of an instrument, with their times. */
data class ExerciseResults(
    val instrumentId: EntityId,
    val semitone: Int,
    val octave: Int,
    val totalTime: Long,
    val bestTime: Long,
    val answerCount: Int,
    val correctCount: Int,
    val incorrectCount: Int,
    val notSureCount: Int,
)
