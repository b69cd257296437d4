/*
 * Turns stored exercise completion records into per-day totals and per-exercise summaries. Every
 * query goes through the score DAO from the shared database instance. Observe methods return live
 * Flows, while load methods suspend for the first emission of the same queries. Days are bounded
 * by local midnight from the default Calendar, and summarize adds up points, time and record count
 * for a group.
 */
package app.stats

import android.content.Context
import android.util.Log
import app.course2.ExerciseCompletionFact
import app.data.dao.ExerciseQueryDao
import completion.CompletionFact
import completion.CompletionFactRepository
import completion.FactSummary
import completion.PeriodSummary
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.util.Calendar

class StatsRepository(
    context: Context
) : CompletionFactRepository {

    private val dao: ExerciseQueryDao = PerfectEarDatabase.getInstance(context).scoreDao

    /**
     * The upper bound is the clock value at call time and stays fixed for the Flow's life. Records
     * are grouped by the local midnight of completedAt, so records at 09:00 and 21:00 on one day
     * give a single CompletionFact.
     */
    override fun observeDay(day: Long): Flow<List<CompletionFact>> {
        return dao.observeRangeCount(day, System.currentTimeMillis())
            .map {
                val facts = it.groupBy {
                    startOfDay(it.completedAt)
                }
                facts.map { (key, value) ->
                    summarize(key, value)
                }
            }
    }

    override fun observeRange(
        start: Long,
        end: Long
    ): Flow<List<FactSummary>>
    = dao
    .observeRange(start, end)
    .map {
        // Facts without an attached exercise are skipped
        it.mapNotNull { fact ->
            if (fact.exercise != null) {
                val exercise = fact.exercise!!
                FactSummary(
                    category = exercise.`category`,
                    completedAt = fact.completedAt,
                    exerciseName = exercise.`name`,
                    exerciseId = EntityId(exercise.`id`),
                    points = fact.points,
                    duration = fact.timeMilliseconds
                )
            } else {
                null
            }
        }
    }

    override suspend fun loadSummary(key: String): CompletionFact? {
        TODO("Not yet implemented")
    }

    /**
     * An empty day yields null rather than a zero summary. Totals and exercisesCount include
     * records with no exercise, but the exercises list drops them, so exercisesCount can exceed
     * exercises.size.
     */
    override suspend fun loadDayStats(day: Long): PeriodSummary? {
        val (start, end) = dayBounds(day)
        val facts =
            dao.observeRange(start, end).first().takeIf { it.isNotEmpty() }
        return facts?.let {
            val overallPoints = it.sumOf { it.points }
            val overallTime = it.sumOf { it.timeMilliseconds }
            val exercises = it.mapNotNull { fact ->
                val exercise = fact.exercise ?: return@mapNotNull null
                FactSummary(
                    category = exercise.`category`,
                    completedAt = fact.completedAt,
                    exerciseName = exercise.`name`,
                    exerciseId = EntityId(exercise.`id`),
                    points = fact.points,
                    duration = fact.timeMilliseconds
                )
            }
            PeriodSummary(
                start = start,
                points = overallPoints,
                duration = overallTime,
                exercisesCount = it.size,
                exercises = exercises
            )
        }
    }

    /**
     * Groups by day like observeDay, but over a fixed range and only for the first list the DAO
     * emits.
     */
    override suspend fun loadRangeStats(start: Long, end: Long) = dao
        .observeRangeCount(start, end)
        .map {
        Log.d("PerfectEar", "#sdsd loaded facts $it")
        it.groupBy {
            startOfDay(it.completedAt)
        }.map { (day, facts) -> summarize(day, facts) }
    }.first()

    override suspend fun loadSessions(key: String?, limit: Int): List<CompletionFact> {
        TODO("Not yet implemented")
    }

    /**
     * Every emission is summarized under the day's start, even an empty one, which gives zero
     * totals rather than no value.
     */
    override fun observeDayTotals(day: Long): Flow<CompletionFact> {
        val (start, end) = dayBounds(day)
        return dao.observeRangeCount(start, end)
            .map { summarize(start, it) }
    }

    /**
     * Returns the first and last millisecond of the local day containing time. For 14:30, these
     * are 00:00:00.000 and 23:59:59.999 of that day. On a daylight-saving change day, the span is
     * not 24 hours.
     */
    private fun dayBounds(time: Long): Pair<Long, Long> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val start = calendar.timeInMillis
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        val end = calendar.timeInMillis
        return Pair(start, end)
    }

    /**
     * An empty list gives zero for all three totals.
     */
    private fun summarize(day: Long, facts: List<ExerciseCompletionFact>) = CompletionFact(
        day = day,
        overallScore = facts.sumOf { it.points },
        overallPracticed = facts.sumOf { it.timeMilliseconds },
        exercisesCompleted = facts.size
    )

    /**
     * Uses the same midnight computation as the start from dayBounds, so all records from one
     * local day share a grouping key.
     */
    private fun startOfDay(time: Long): Long {
        return Calendar.getInstance().apply {
            timeInMillis = time
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

}
