/*
 * Turns observed completion facts into graph data for the current week. getDailyStats works out
 * how many days have passed since Monday, then observes completion facts from that Monday's start
 * of day. WeekFlow maps each emitted list into a GraphData with one point per day from Monday to
 * Sunday. Days that have a fact add their exercise count to the point's span. One lazily created
 * Calendar is shared and changed in place by getDailyStats and startOfDayMillisAgo.
 */
package dailystats

import app.beldedor.DailyStatisticsRepository
import completion.CompletionFact
import completion.CompletionFactRepository
import com.obraria.musiciankit.pearlets.common.statistics.GraphData
import com.obraria.musiciankit.pearlets.common.statistics.GraphData.DataPoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DailyStatsRepository2(
    private val goalDataProvider: DailyStatisticsRepository,
    private val completionFactRepository: CompletionFactRepository
) : DailyStatsRepository {

    class ByWeekDayComparator : Comparator<DataPoint> {
        override fun compare(o1: DataPoint?, o2: DataPoint?): Int {
            // Points are ordered by date ascending. A null point throws.
            return compareValues(o1!!.date, o2!!.date)
        }

    }

    /**
     * The Calendar is created on first use and reused afterwards. Every caller overwrites its
     * time, so no value is kept between calls.
     */
    private val today: Lazy<Calendar> = lazy(::createCalendar)

    private val calendar: Calendar
        get() = today.value

    /**
     * This resets to local midnight today, then steps back daysAgo days. A negative value moves
     * forward into later days of the week.
     */
    private fun startOfDayMillisAgo(daysAgo: Int): Long {
        calendar.timeInMillis = System.currentTimeMillis()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo)
        return calendar.timeInMillis
    }

    override fun getDailyStats(): Flow<GraphData> {
        // Days elapsed since Monday of the current week
        calendar.timeInMillis = System.currentTimeMillis()
        // Sunday is the only day left for the else branch, and it maps to 6, so Monday always
        // counts as the start of the week.
        val end = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> 0
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            Calendar.SATURDAY -> 5
            else -> 6
        }

        return WeekFlow(
            source = completionFactRepository.observeDay(startOfDayMillisAgo(end)),
            dayIndex = end
        )
    }

    /**
     * Hands the timestamp straight to the goal data provider's day statistics.
     */
    fun observeWeekContaining(now: Long): Flow<DailyStatisticsRepository.DayStatisticsData> {
        return goalDataProvider.observeDayStatistics(now)
    }

    inner class WeekFlow(
        private val source: Flow<List<CompletionFact>>,
        private val dayIndex: Int
    ) : Flow<GraphData> {
        override suspend fun collect(collector: FlowCollector<GraphData>) {
            source.collect(WeekCollector(collector))
        }

        inner class WeekCollector(
            private val downstream: FlowCollector<GraphData>
        ) : FlowCollector<List<CompletionFact>> {
            override suspend fun emit(chunk: List<CompletionFact>) {
                val days = chunk.map {
                    DayEntry(
                        it.day,
                        true,
                        it.overallScore,
                        it.overallPracticed,
                        it.exercisesCompleted
                    )
                }.associateBy {
                    // Facts are indexed by their day timestamp, and a later fact with the same day
                    // replaces an earlier one. The lookup below matches only when that day equals
                    // the exact local-midnight millis computed here.
                    it.startOfDayTimestamp
                }
                val dateFormat =
                    SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                val graphData = GraphData().apply {
                    // For example, with dayIndex 2 (Wednesday), the range -4..2 reversed gives 2,
                    // 1, 0, -1, -2, -3, -4. These are the midnights of Monday through Sunday of
                    // the current week.
                    val timestamps = (dayIndex - 6..dayIndex).reversed().map { startOfDayMillisAgo(it) }
                    timestamps.forEach { timestamp ->
                        val day = dateFormat.format(timestamp)
                        valueMap[day] = DataPoint().apply {
                            date = timestamp
                            days[timestamp]?.let {
                                // Only days that have a fact add to the span. The other days keep
                                // the DataPoint's initial span.
                                span += it.exercises
                            }
                        }
                    }
                    // The points are re-sorted by timestamp because the map's values carry no
                    // guaranteed order.
                    setPoints((valueMap.values.toList() as List<DataPoint>).sortedWith(ByWeekDayComparator()))
                }

                downstream.emit(graphData)
            }

        }

    }

    companion object {
        private fun createCalendar(): Calendar {
            return Calendar.getInstance()
        }
    }
}
