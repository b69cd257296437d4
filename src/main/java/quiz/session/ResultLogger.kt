package quiz.session

import android.content.Context
import android.os.Parcelable
import app.answers.Answer
import app.answers.EntityIdHolder
import app.answers.EntityIdProvider
import app.answers.IdentifiableUnit
import app.answers.QuestionBase
import com.obraria.musiciankit.model.EntityId
import statistics.StatisticsAnswerEntry

/**
 * Collects the answers of one session (each as a statistics entry: the exercise, the question's category and unit,
 * the chosen unit, when, whether right, the answer time) and hands them to the statistics as an AnswerSession on
 * flush. A question without a unit (rhythm, melodic dictation) gives no entry.
 */
class ResultLogger(private val context: Context, private val sessionId: String, private val isCourse: Boolean) {

    private val answers = mutableListOf<Parcelable?>()

    fun logAnswer(exerciseId: EntityId, question: QuestionBase, answer: Answer, latencyMs: Long) {
        val questionUnit = (question as? IdentifiableUnit)?.entityId ?: return
        answers.add(StatisticsAnswerEntry(exerciseId, question.type, questionUnit, (answer as? EntityIdProvider)?.entityId,
            System.currentTimeMillis(), answer.isCorrect, latencyMs, (question as? EntityIdHolder)?.entityId2, null))
    }

    fun flush() {
        if (answers.isEmpty()) return
        AnswerSession(sessionId, false, answers.toList()).initialize(context)
        answers.clear()
    }
}
