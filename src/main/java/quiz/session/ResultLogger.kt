package quiz.session

import android.content.Context
import android.os.Parcelable
import app.answers.Answer
import app.answers.QuestionBase
import app.exercise.option.AnswerState
import app.exercise.option.TaskAttempt
import com.obraria.musiciankit.model.EntityId

/**
 * Collects the answers of one session (each as the task and whether it was answered correctly) and
 * hands them to the statistics as an AnswerSession on flush.
 */
class ResultLogger(private val context: Context, private val sessionId: String, private val isCourse: Boolean) {

    private val answers = mutableListOf<Parcelable?>()

    fun logAnswer(exerciseId: EntityId, question: QuestionBase, answer: Answer, latencyMs: Long) {
        answers.add(TaskAttempt(question.type, AnswerState.Answered(answer.isCorrect), question.buildModel(), null))
    }

    fun flush() {
        if (answers.isEmpty()) return
        AnswerSession(sessionId, false, answers.toList()).initialize(context)
        answers.clear()
    }
}
