package app.exercise.playback

import app.answers.RhythmBarsUnit
import app.answers.TapAssessmentUnit
import com.obraria.musiciankit.exercise.views.rhythm.RhythmBarsState
import quiz2.QuizState

/**
 * The answer is null in every state except Answered, and Empty also has a null question.
 */
sealed interface CategoryChecks :
    QuizState<RhythmBarsUnit, TapAssessmentUnit> {
    data class QuestionAsked(override val question: RhythmBarsUnit) : CategoryChecks {
        override val answer: TapAssessmentUnit? = null
    }

    data class Answered(
        override val question: RhythmBarsUnit,
        override val answer: TapAssessmentUnit,
        val previewState: PreviewState = PreviewState.NoPreview
    ) : CategoryChecks {
        sealed interface PreviewState {
            object NoPreview : PreviewState
            object Preview : PreviewState
            data class PlayingTimeline(val timeline: RhythmBarsState) : PreviewState
        }
    }

    object Empty : CategoryChecks {
        override val question: RhythmBarsUnit? = null
        override val answer: TapAssessmentUnit? = null
    }
}
