package app.training.domain

import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.music.Note

/** One answered fretboard question: the instrument, the note asked, the answer and its time. */
data class Question(
    val instrumentId: EntityId,
    val note: Note,
    val result: Answer,
    val answerTime: Long,
) {
    enum class Answer { CORRECT, INCORRECT, NOT_SURE }
}
