/*
 * Reads answer statistics from the Room answer-statistics DAO and converts its rows into the
 * statistics module's models. Two row types are involved. app.course2.AnswerStatistics rows hold
 * raw unit ids and become QuestionAnswerModel through toRecord. app.course.AnswerStatistics rows
 * carry nested unit objects and become QuestionAnswerModelWithUnitNames through toAttempt. The
 * observe method applies the same conversion inside a Flow.
 */
package app.session.data

import android.content.Context
import app.course.AnswerStatistics
import app.data.dao.ExerciseDaoBase
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import statistics.QuestionAnswerModel
import statistics.QuestionAnswerModelWithUnitNames
import statistics.StatisticsDao
import statistics.sinceTimestamp

/**
 * Thin adapter over [ExerciseDaoBase] backed by Room.
 */
class RoomSessionRepository(context: Context) : StatisticsDao {

    private val answersStatsDao: ExerciseDaoBase =
        PerfectEarDatabase.getInstance(context).answersStatsDao

    /**
     * The from value is turned into a cutoff timestamp by sinceTimestamp before the query runs.
     */
    override suspend fun listStatistics(categoryId: Int, from: Int, completed: Boolean): List<QuestionAnswerModel> =
        answersStatsDao.getCountSince(categoryId, sinceTimestamp(from))
            .map { it.toRecord() }

    override suspend fun listStatisticsByCategory(categoryId: Int, completed: Boolean): List<QuestionAnswerModelWithUnitNames> =
        answersStatsDao.getByCategory(categoryId)
            .map { it.toAttempt() }

    override suspend fun listStatisticsSince(timestamp: Long) {
        answersStatsDao.getByCompletedAt(timestamp)
    }

    override suspend fun listStatisticsByUnit(unitId: Int, includeSubUnits: Boolean): List<QuestionAnswerModel> =
        answersStatsDao.getById(sinceTimestamp(unitId))
            .map { it.toRecord() }

    /**
     * Every list the DAO flow emits is remapped, so subscribers receive converted models each time
     * the query re-emits.
     */
    override fun observeStatistics(sessionId: String): Flow<List<QuestionAnswerModelWithUnitNames>> =
        answersStatsDao.observeQuery(sessionId).map { entities ->
            entities.map { it.toAttempt() }
        }

    /**
     * The not-null assertions on categoryId and questionUnit throw if a row lacks either value. A
     * null answerUnit stays null, but a row written with -1 comes back as EntityId(-1).
     */
    private fun app.course2.AnswerStatistics.toRecord(): QuestionAnswerModel =
        QuestionAnswerModel(
            EntityId(exerciseId),
            categoryId!!,
            EntityId(questionUnit!!),
            answerUnit?.let { EntityId(it) },
            answeredAt,
            isCorrect,
        )

    /**
     * Takes the id, name and order from the nested question unit, but only the name from the
     * answer unit, which may be null.
     */
    private fun AnswerStatistics.toAttempt(): QuestionAnswerModelWithUnitNames =
        QuestionAnswerModelWithUnitNames(
            EntityId(questionUnit.id),
            questionUnit.name,
            questionUnit.order,
            answerUnit?.name,
            isCorrect,
        )
}
