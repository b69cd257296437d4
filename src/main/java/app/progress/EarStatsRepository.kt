/*
 * Reports per-category exercise scores from the app database. The live path maps each DAO flow
 * emission through buildStats into a pair of averages per category: one over non-paid exercises
 * and one over all. refreshScores instead reduces a one-shot DAO list into per-category counts and
 * an answered ratio.
 */
package app.progress

import android.content.Context
import app.course.ExerciseAndScore
import app.course.ExerciseProgress
import app.data.dao.ExerciseQueryDao
import app.data.dao.ExerciseWithScore
import app.score.DomainCategoryScoreHolder
import app.score.FloatPair
import app.score.ScoreRepository
import com.obraria.musiciankit.database.PerfectEarDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class EarStatsRepository(context: Context) : ScoreRepository {

    private val dao: ExerciseQueryDao =
        PerfectEarDatabase.getInstance(context).scoreDao

    /**
     * Only categories in the given set are requested from the DAO, and one map is emitted for each
     * upstream emission.
     */
    override fun loadScores(categories: Set<Int>): Flow<Map<Int, FloatPair>> {
        return observeStats(categories)
    }

    private fun observeStats(categories: Set<Int>): Flow<Map<Int, FloatPair>> {
        return dao.observeUnits(categories).map { buildStats(it) }
    }

    override suspend fun refreshScores(): Map<Int, DomainCategoryScoreHolder> {
        val exercisesWithScores = dao.deleteAll()
        return exercisesWithScores
            .groupBy { it.exercise.category }
            .mapValues { entry ->
                val validUnits =
                    entry.value.mapNotNull { it.score }
                // Unscored exercises still add their questions but no answers, which lowers the
                // ratio; a null userAnswered counts as zero.
                val totalParts = entry.value.sumOf { it.exercise.questionsCount }
                val solvedParts = validUnits.sumOf { it.userAnswered ?: 0 }
                DomainCategoryScoreHolder(
                    entry.value.size,
                    totalParts,
                    validUnits.size,
                    solvedParts,
                    solvedParts.toFloat() / totalParts
                )
            }
    }

    private fun averageScore(collection: List<ExerciseWithScore>): Float? {
        val maxScore = collection.sumOf { it.exercise.questionsCount }.toFloat()
        val score = collection.mapNotNull { it.score }.sumOf(ExerciseProgress::points)

        // Zero points gives null rather than 0, whether there are no scores or only zero-point
        // ones; e.g. questions 10 and 10 with points 5 and no score give 5/20 = 0.25.
        if (score == 0) {
            return null
        }
        val averageScore = score.toFloat() / maxScore
        return averageScore
    }

    private fun buildStats(list: List<ExerciseWithScore>): Map<Int, FloatPair> {
        val averageListeningScores = list
            .filterNot { it.exercise.isPaid }
            .groupBy { it.exercise.category }
            .mapValues { entry -> averageScore(entry.value) }
        val averageScores = list
            .groupBy { it.exercise.category }
            .mapValues { entry -> averageScore(entry.value) }
        // A category with only paid exercises is missing from the first map, so its pair starts
        // with null.
        val categories = averageListeningScores.keys + averageScores.keys

        return categories.associateWith {
            FloatPair(averageListeningScores[it], averageScores[it])
        }
    }
}
