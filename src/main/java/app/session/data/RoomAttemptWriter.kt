/*
 * Persists one session's answers by mapping each StatisticsAnswerEntry to an answer-statistics row
 * tagged with the session id, then writing all rows in a single DAO call.
 */
package app.session.data

import android.content.Context
import app.data.dao.ExerciseDaoBase
import com.obraria.musiciankit.database.PerfectEarDatabase
import statistics.StatisticsAnswerEntry
import statistics.StatisticsRecorder

/**
 * [StatisticsRecorder] backed by the `PerfectEarDatabase` Room DAO. Writes
 * `app.course2.AnswerStatistics` rows; missing unit ids are stored as -1.
 */
class RoomAttemptWriter(private val appContext: Context) : StatisticsRecorder {
    private val answersStatsDao: ExerciseDaoBase =
        PerfectEarDatabase.getInstance(appContext).answersStatsDao

    override suspend fun record(
        sessionId: String,
        completed: Boolean,
        entries: List<StatisticsAnswerEntry>,
    ) {
        // The leading null fills the row's first column. Optional unit ids fall back to -1, so an
        // entry with no answer unit is stored with answerUnit -1, and the same applies to
        // auxUnit1Id.
        val records = entries.map { entry ->
            app.course2.AnswerStatistics(
                null,
                sessionId,
                entry.exerciseId.longValue,
                entry.categoryId,
                entry.questionUnitId.longValue,
                entry.answerUnitId?.longValue ?: -1L,
                entry.timestamp,
                entry.correct,
                entry.duration,
                entry.auxUnit1Id?.longValue ?: -1L,
            )
        }
        // All rows go in one insertList call, so an empty entries list passes an empty list to the
        // DAO.
        answersStatsDao.insertList(records)
    }
}
