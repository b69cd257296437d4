package app.exercise.playback

import app.answers.RhythmBarsUnit
import app.answers.TapAssessmentUnit
import com.obraria.musiciankit.exercise.views.rhythm.RhythmBarsState
import quiz2.QuizState

/**
 * The answer is null in every state except Answered, and Empty also has a null question.
 */
sealed interface CategoryChecks :
    QuizState {
    override fun getPhase() = QuizState.StateHelper.phaseOf(this)
    override fun hasAnswer() = QuizState.StateHelper.isAnswered(this)
    override fun isPresenting() = QuizState.StateHelper.isAwaitingAnswer(this)

    data class QuestionAsked(@get:JvmName("question") val question: RhythmBarsUnit) : CategoryChecks {
        @get:JvmName("answer") val answer: TapAssessmentUnit? = null
        override fun getQuestion() = question
        override fun getAnswer() = answer
    }

    data class Answered(
        @get:JvmName("question") val question: RhythmBarsUnit,
        @get:JvmName("answer") val answer: TapAssessmentUnit,
        val previewState: PreviewState = PreviewState.NoPreview
    ) : CategoryChecks {
        override fun getQuestion() = question
        override fun getAnswer() = answer

        sealed interface PreviewState {
            object NoPreview : PreviewState
            object Preview : PreviewState
            data class PlayingTimeline(val timeline: RhythmBarsState) : PreviewState
        }
    }

    object Empty : CategoryChecks {
        @get:JvmName("question") val question: RhythmBarsUnit? = null
        @get:JvmName("answer") val answer: TapAssessmentUnit? = null
        override fun getQuestion() = question
        override fun getAnswer() = answer
    }
}
