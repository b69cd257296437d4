package submission

import android.content.Context
import app.progress.LessonProgressRepository
import app.score.ExerciseScore
import app.score.ScoreStorage
import app.scorescreen.CalculatedScore
import app.scorescreen.ExerciseResultsModel
import app.scorescreen.ScoreSummaries

/** Saves the score of a finished exercise run through the lesson progress repository. */
class ScoreSubmitter(context: Context) {

    private val storage = LessonProgressRepository(context.applicationContext)

    /**
     * The points saved are the run's total (the fifth figure of [CalculatedScore], see the score
     * screen's view model); the result carries the completion fact id and the category score.
     */
    suspend fun saveScore(model: ExerciseResultsModel, score: CalculatedScore): ScoreStorage.SaveScoreResult {
        return storage.saveScore(
            ExerciseScore(
                model.exerciseId,
                model.categoryId,
                ScoreSummaries.countCorrectAnswers(model),
                model.isCountPoints,
                model.sessionId,
                model.totalAccumulatedTime,
                score.timeSeconds,
                model.totalQuestions,
                score.isNewRecord,
                model.completionFactId
            )
        )
    }
}
