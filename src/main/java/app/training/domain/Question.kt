package app.training.domain

import android.os.Parcelable
import com.obraria.musiciankit.model.EntityId
import kotlinx.parcelize.Parcelize

/** One answered fretboard question: the position asked (string, fret), the answer, its time and the instrument. */
@Parcelize
data class Question(
    val note: Position,
    val result: Answer,
    val answerTime: Long,
    val instrumentId: EntityId,
) : Parcelable {
    enum class Answer { CORRECT, INCORRECT, NOT_SURE }

    /** A fretboard cell: string and fret, named semitone and octave as the data layer stores them. */
    @Parcelize
    data class Position(val semitone: Int, val octave: Int) : Parcelable
}
