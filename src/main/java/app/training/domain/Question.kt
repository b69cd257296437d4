package app.training.domain

import android.os.Parcelable
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.music.Note
import kotlinx.parcelize.Parcelize

/** One answered fretboard question: the instrument, the note asked, the answer and its time. */
@Parcelize
data class Question(
    val instrumentId: EntityId,
    val note: Note,
    val result: Answer,
    val answerTime: Long,
) : Parcelable {
    enum class Answer { CORRECT, INCORRECT, NOT_SURE }
}
