/*
 * Models the three states of a rhythm quiz task: nothing loaded, a question shown, or a question
 * answered with a playback preview sub-state. Each state supplies its own question and answer.
 * Phase, presenting and answered flags are not stored; they are computed by passing the state
 * itself to QuizState.StateHelper.
 */
package app.exercise.playback

import app.answers.RhythmBarsUnit
import app.answers.TapAssessmentUnit
import com.obraria.musiciankit.exercise.views.rhythm.RhythmBarsState
import quiz2.QuizState
import quiz2.SessionPhase

sealed interface CategoryChecks :
    QuizState {
    override fun getQuestion(): RhythmBarsUnit?
    override fun getAnswer(): TapAssessmentUnit?
    override fun getPhase(): SessionPhase = QuizState.StateHelper.phaseOf(this)
    override fun isPresenting(): Boolean = QuizState.StateHelper.isAwaitingAnswer(this)
    override fun hasAnswer(): Boolean = QuizState.StateHelper.isAnswered(this)

    /**
     * The JvmName renames keep the generated getters of the question and answer properties from
     * clashing on the JVM with the overridden getQuestion and getAnswer methods.
     */
    data class QuestionAsked(@get:JvmName("questionUnit") val question: RhythmBarsUnit) : CategoryChecks {
        override fun getQuestion(): RhythmBarsUnit = question
        override fun getAnswer(): TapAssessmentUnit? = null
    }

    data class Answered(
        @get:JvmName("questionUnit") val question: RhythmBarsUnit,
        @get:JvmName("answerUnit") val answer: TapAssessmentUnit,
        val previewState: PreviewState = PreviewState.NoPreview
    ) : CategoryChecks {
        override fun getQuestion(): RhythmBarsUnit = question
        override fun getAnswer(): TapAssessmentUnit = answer

        /**
         * The preview sub-state is kept only on Answered, so QuestionAsked and Empty never show
         * preview controls.
         */
        sealed interface PreviewState {
            object NoPreview : PreviewState
            object Preview : PreviewState
            data class PlayingTimeline(val timeline: RhythmBarsState) : PreviewState
        }
    }

    object Empty : CategoryChecks {
        override fun getQuestion(): RhythmBarsUnit? = null
        override fun getAnswer(): TapAssessmentUnit? = null
    }
}
