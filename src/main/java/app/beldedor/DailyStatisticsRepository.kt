/*
 * Builds per-day statistics from completion facts, either for a given timestamp or for a day
 * counted back from today. Each public method picks its source when called. If offline use is
 * allowed, it observes the raw facts in the day's time range and sums them locally. Otherwise it
 * asks the repository for totals keyed by the day's start, and treats a missing result as zeros.
 * Day bounds come from the device's default Calendar, running from midnight to 23:59:59.
 */
package app.beldedor

import android.content.Context
import app.di2.AppComponentFactory
import completion.CompletionFactRepository
import completion.FactSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import java.util.Calendar
import java.util.Date

class DailyStatisticsRepository(
    val context: Context
) {

    data class DayStatisticsData(
        val points: Long,
        val time: Long,
        val exercises: Int,
        val facts: List<FactSummary>
    )

    data class AggregatedFacts(
        val points: Long,
        val time: Long,
        val exercises: Int
    )

    data class DayInfo(
        val daysBack: Int,
        val date: Long, // time in millis
        val aggregatedFacts: AggregatedFacts,
    )

    /**
     * Created once, at construction, from the component factory, so the context must already be
     * usable at that point.
     */
    private val repository :CompletionFactRepository= AppComponentFactory.instance.createComponent(context).completionFactRepository()

    fun observeDayStatistics(date: Long): Flow<DayStatisticsData> {
        val dateFrom = startOfDay(date).time
        val dateTo = endOfDay(date).time

        /**
         * The offline check runs once per call, so the returned flow never switches source later.
         */
        return if(AppComponentFactory.instance.isOfflineAllowed(context)) {
            repository.observeRange(dateFrom, dateTo).map { singleDateFacts ->
                singleDateFacts.toDayStatistics()
            }
        } else flow {
            // This branch emits exactly once and then completes, giving a snapshot rather than
            // live updates. A null summary yields zero totals and an empty fact list.
            val periodSummary = repository.loadDayStats(dateFrom)
            val points = periodSummary?.points ?: 0L
            val time = periodSummary?.duration ?: 0L
            val exercises = periodSummary?.exercisesCount ?: 0
            val facts = periodSummary?.exercises ?: emptyList()

            emit(DayStatisticsData(points, time, exercises, facts))
        }
    }

    fun observeDayInfos(daysBack: Flow<Int>): Flow<DayInfo> {
        // flatMapLatest cancels the previous day's observation when a new daysBack arrives, so
        // only the latest selection keeps emitting.
        return daysBack.flatMapLatest { daysBack ->
            val dateFrom = startOfDay(daysBack).time
            val dateTo = endOfDay(daysBack).time

            if(AppComponentFactory.instance.isOfflineAllowed(context)) {
                repository.observeRange(dateFrom, dateTo).map { dayFacts ->
                    dayFacts.toAggregatedFacts()
                }.map { aggregatedFacts -> DayInfo(daysBack, dateFrom, aggregatedFacts) }
            } else {
                // A null total still produces a DayInfo with all zeros, so a day without data
                // still shows up.
                repository.observeDayTotals(dateFrom).map { completionFact ->
                    AggregatedFacts(
                        points= completionFact?.overallScore ?: 0L,
                        time= completionFact?.overallPracticed ?: 0L,
                        exercises= completionFact?.exercisesCompleted ?: 0
                    )
                }.map { aggregatedFacts -> DayInfo(daysBack, dateFrom, aggregatedFacts) }
            }

        }
    }

    /**
     * exercises counts facts, not distinct exercises. For example, facts worth 10, 20 and 5 points
     * give 35 points and 3 exercises.
     */
    private fun List<FactSummary>.toDayStatistics(): DayStatisticsData {
        return DayStatisticsData(
            points = sumOf { it.points },
            time = sumOf { it.duration },
            exercises = size,
            facts = this
        )
    }

    private fun List<FactSummary>.toAggregatedFacts(): AggregatedFacts {
        return AggregatedFacts(
            points = sumOf { it.points },
            time = sumOf { it.duration },
            exercises = size
        )
    }

    /**
     * Truncates the current time to midnight and then steps back. For example, daysBack 2 on a
     * Wednesday gives Monday 00:00:00.000, and Calendar.add handles month and year rollovers.
     */
    private fun startOfDay(daysBack: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.set(
            calendar[Calendar.YEAR], calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH], 0, 0, 0
        )
        calendar.set(Calendar.MILLISECOND, 0)
        if (daysBack != 0) {
            calendar.add(Calendar.DAY_OF_MONTH, -daysBack)
        }
        return calendar.time
    }

    /**
     * Keeps the calendar date of millis in the default time zone and zeroes the time of day.
     */
    private fun startOfDay(millis: Long): Date {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis

        calendar.set(
            calendar[Calendar.YEAR], calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH], 0, 0, 0
        )
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    /**
     * Uses the same date arithmetic as startOfDay(Int) but sets 23:59:59, so the range covers the
     * whole selected day.
     */
    private fun endOfDay(daysBack: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.set(
            calendar[Calendar.YEAR], calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH], 23, 59, 59
        )
        if (daysBack != 0) {
            calendar.add(Calendar.DAY_OF_MONTH, -daysBack)
        }
        return calendar.time
    }

    /**
     * Gives the last second of the day that contains millis.
     */
    private fun endOfDay(millis: Long): Date {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis

        calendar.set(
            calendar[Calendar.YEAR], calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH], 23, 59, 59
        )
        return calendar.time
    }


}
