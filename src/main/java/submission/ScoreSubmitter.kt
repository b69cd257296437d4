package submission

import android.content.Context
import app.achievements3.AchievementSync
import app.progress.LessonProgressRepository
import app.score.ExerciseScore
import app.score.ScoreStorage
import app.scorescreen.CalculatedScore
import app.scorescreen.ExerciseResultsModel
import app.scorescreen.ScoreSummaries
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger
import leaderboard.Leaderboard
import leaderboard.LeaderboardScoreStorage

/** Saves the score of a finished exercise run through the lesson progress repository. */
class ScoreSubmitter(private val context: Context) {

    private val storage = LessonProgressRepository(context.applicationContext)
    private val leaderboardScores = LeaderboardScoreStorage(context.applicationContext)

    /**
     * The points saved are the run's total (the fifth figure of [CalculatedScore], see the score
     * screen's view model); the result carries the completion fact id and the category score. A new
     * category score (not -1) becomes the category leaderboard's best score, which the score screen
     * submits and the exercise list shows. The finished exercise then has the achievements evaluated
     * (EXERCISE_COMPLETION, as the older results screen did).
     */
    suspend fun saveScore(model: ExerciseResultsModel, score: CalculatedScore): ScoreStorage.SaveScoreResult {
        val result = storage.saveScore(
            ExerciseScore(
                model.exerciseId,
                model.categoryId,
                ScoreSummaries.countCorrectAnswers(model),
                model.isCountPoints,
                model.sessionId,
                model.totalAccumulatedTime,
                score.timeSeconds,
                score.timeSeconds,
                score.isNewRecord,
                model.completionFactId
            )
        )
        val leaderboard = Leaderboard.forCategory(model.categoryId)
        if (leaderboard != null && result.categoryScore != -1L) {
            leaderboardScores.updateScore(leaderboard, result.categoryScore.toInt())
        }
        AchievementSync.trigger(context, AchievementTrigger.EXERCISE_COMPLETION)
        return result
    }
}
