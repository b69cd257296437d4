/*
 * States of one rhythm exercise: Initial has no question or answer, QuestionAsked holds the
 * question and an intro flag, and Answered adds the assessment and a preview state. The phase and
 * both flags are computed by QuizState.StateHelper from the instance.
 */
package app.metronome2

import app.answers.RhythmBarsUnit
import app.answers.TapAssessmentUnit
import com.obraria.musiciankit.exercise.views.rhythm.RhythmBarsState
import quiz2.QuizState
import quiz2.SessionPhase

sealed interface RhythmExerciseState : QuizState {
    override fun getPhase(): SessionPhase = QuizState.StateHelper.phaseOf(this)
    override fun isPresenting(): Boolean = QuizState.StateHelper.isAwaitingAnswer(this)
    override fun hasAnswer(): Boolean = QuizState.StateHelper.isAnswered(this)

    object Initial : RhythmExerciseState {
        override fun getQuestion(): RhythmBarsUnit? = null
        override fun getAnswer(): TapAssessmentUnit? = null
    }

    /**
     * JvmName renames the property getters so they do not clash with the getQuestion and getAnswer
     * overrides on the JVM.
     */
    data class QuestionAsked(
        val playingIntro: Boolean,
        @get:JvmName("questionUnit") val question: RhythmBarsUnit,
    ) : RhythmExerciseState {
        override fun getQuestion(): RhythmBarsUnit = question
        override fun getAnswer(): TapAssessmentUnit? = null
    }

    data class Answered(
        @get:JvmName("questionUnit") val question: RhythmBarsUnit,
        @get:JvmName("answerUnit") val answer: TapAssessmentUnit,
        val previewState: PreviewState = PreviewState.NoPreview,
    ) : RhythmExerciseState {
        override fun getQuestion(): RhythmBarsUnit = question
        override fun getAnswer(): TapAssessmentUnit = answer

        /**
         * These are the only three cases the fragment's showAnswered handles.
         */
        sealed interface PreviewState {
            object NoPreview : PreviewState
            object Hidden : PreviewState
            data class PlayingTimeline(val timeline: RhythmBarsState) : PreviewState
        }
    }
}
