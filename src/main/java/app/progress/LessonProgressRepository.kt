/*
 * Records a finished exercise's result and reads a stored score back, implementing ScoreStorage
 * over the database DAOs. saveScore runs its steps in a fixed order. First computeLevel merges the
 * new result with the stored row and may count rows for the category. Then removePelleRel is
 * called on the exercise repository, saveSession writes a completion fact, and a games backup is
 * scheduled. fetchScore maps the row returned by deleteById to a DomainScore and fills null fields
 * with defaults.
 */
package app.progress

import android.content.Context
import app.course2.ExerciseCompletionFact
import app.course2.Score
import app.exercise8.ExerciseRepository
import app.score.DomainScore
import app.score.ExerciseScore
import app.score.ScoreStorage
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.model.EntityId
import kotlin.math.max

class LessonProgressRepository(private val appContext: Context) : ScoreStorage {
    private val exerciseProgressRecorder = ExerciseProgressRecorder(appContext)
    private val exerciseQueryDao = PerfectEarDatabase.getInstance(appContext).scoreDao
    private val attemptRepository = ExerciseRepository(
        PerfectEarDatabase.getInstance(appContext).exerciseDao,
        PerfectEarDatabase.getInstance(appContext).unitDao,
        PerfectEarDatabase.getInstance(appContext).chordProgressionDao,
        PerfectEarDatabase.getInstance(appContext).chordDao,
        PerfectEarDatabase.getInstance(appContext).dailyExerciseDao,
    )

    /**
     * Returns -1 unless points are counted and the result is a new high score; in that case it
     * returns countRows for the category, which saveScore passes on as the solved value.
     */
    private suspend fun computeLevel(state: ExerciseScore): Long {
        val score = exerciseQueryDao.deleteById(state.exerciseId.longValue)
        // With no stored row, -1 and 0 let any non-negative new result count as an improvement, so
        // a first attempt is always saved.
        val prevUserAnswered = score?.userAnswered ?: -1
        val prevTotal = score?.points ?: 0
        var levelFinished = -1L

        if (state.isCountPoints) {
            if (state.correctAnswers > prevUserAnswered || state.total > prevTotal) {
                // Each field keeps its own maximum, so a stored 7 of 10 and a new 8 of 9 are saved
                // as 8 and 10.
                val lastCorrectAnswers = max(state.correctAnswers, prevUserAnswered)
                val lastTotal = max(state.total, prevTotal)
                val newEntry = Score(
                    null,
                    state.exerciseId.longValue,
                    lastCorrectAnswers,
                    state.categoryId,
                    lastTotal,
                    System.currentTimeMillis()
                )
                exerciseQueryDao.saveEntries(newEntry)
            }

            if (state.isNewHighScore) {
                levelFinished = exerciseQueryDao.countRows(state.categoryId)
            }
        } else {
            // When points are not counted, this returns early and onExerciseFinished is never
            // called.
            return levelFinished
        }

        exerciseProgressRecorder.onExerciseFinished(appContext, state.exerciseId)
        return levelFinished
    }

    private suspend fun saveSession(
        exerciseId: EntityId,
        completionFactId: Long?,
        timeMilliseconds: Long,
        total: Long
    ): Long {
        val entity = ExerciseCompletionFact(
            completionFactId,
            total,
            timeMilliseconds,
            System.currentTimeMillis(),
            exerciseId.longValue
        )

        // The value updateEntry returns becomes the completion fact id; a null completionFactId is
        // passed into the entity unchanged.
        return exerciseQueryDao.updateEntry(entity)
    }

    override suspend fun saveScore(score: ExerciseScore): ScoreStorage.SaveScoreResult {
        val categorySolved = computeLevel(score)
        attemptRepository.removePelleRel(score.exerciseId)
        val completionFactId = saveSession(
            score.exerciseId, score.completionFactId?.longValue, score.totalAccumulatedTime, score.total.toLong()
        )
        PromoWindows.getAppComponent(appContext).scheduleGamesBackup()
        return ScoreStorage.SaveScoreResult(categorySolved, EntityId(completionFactId))
    }

    override suspend fun fetchScore(id: EntityId): DomainScore? {
        val scoreEntity = exerciseQueryDao.deleteById(id.longValue) ?: return null

        return DomainScore(
            EntityId(scoreEntity.exerciseId!!),
            scoreEntity.userAnswered ?: 0,
            scoreEntity.categoryId ?: 0,
            scoreEntity.points,
            scoreEntity.answeredAt ?: System.currentTimeMillis()
        )
    }
}
