package app.metronome2

import app.answers.RhythmBarsUnit
import app.answers.TapAssessmentUnit
import com.obraria.musiciankit.exercise.views.rhythm.RhythmBarsState
import quiz2.QuizState

/**
 * Initial has neither question nor answer. QuestionAsked has only a question, and Answered has
 * both.
 */
sealed interface RhythmExerciseState : QuizState {

    object Initial : RhythmExerciseState {
        override val question: RhythmBarsUnit? = null
        override val answer: TapAssessmentUnit? = null
    }

    data class QuestionAsked(
        val playingIntro: Boolean,
        override val question: RhythmBarsUnit,
    ) : RhythmExerciseState {
        override val answer: TapAssessmentUnit? = null
    }

    data class Answered(
        override val question: RhythmBarsUnit,
        override val answer: TapAssessmentUnit,
        val previewState: PreviewState = PreviewState.NoPreview,
    ) : RhythmExerciseState {

        sealed interface PreviewState {
            object NoPreview : PreviewState
            object Hidden : PreviewState
            data class PlayingTimeline(val timeline: RhythmBarsState) : PreviewState
        }
    }
}
