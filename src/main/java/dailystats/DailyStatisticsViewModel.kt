/*
 * Builds the paged daily statistics list. A Pager with a page size of 7 loads DayEntry pages from
 * a source chosen by the offline setting. UiFlow then maps each page into StatDay rows that carry
 * relative date labels. It also inserts a WeekItem header before the first row and between
 * neighbouring rows that fall in different calendar weeks. The result is cached in viewModelScope,
 * so collectors share the loaded pages. A separate property exposes the repository's weekly graph
 * data as LiveData.
 */
package dailystats

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import app.dashboard.DateLabelFormatter
import app.di2.AppComponentFactory
import app.stats.week.StatEntry
import app.stats.week.WeekInfo
import completion.CompletionFactRepository
import com.obraria.musiciankit.pearlets.common.statistics.GraphData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import training.progress.CompletionFactsUseCase
import training.progress.WeekProgressUseCase
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Locale

class DailyStatisticsViewModel(
    private val application: Application,
    private val completionFactRepository: CompletionFactRepository,
    private val repository: DailyStatsRepository,
    private val dateFormatter: DateLabelFormatter
) : ViewModel() {

    inner class UiFlow(private val source: Flow<PagingData<DayEntry>>) :
        Flow<PagingData<StatEntry>> {
        override suspend fun collect(collector: FlowCollector<PagingData<StatEntry>>) {
            source.collect(UiCollector(collector))
        }

        inner class UiCollector(private val downstream: FlowCollector<PagingData<StatEntry>>) :
            FlowCollector<PagingData<DayEntry>> {
            override suspend fun emit(chunk: PagingData<DayEntry>) {
                // map outer flow, and then map inner flow
                val mapped = chunk.map(::toStatDay).insertSeparators { before, after ->
                    when {
                        // This is the top of the list: a header for the first day's week. If the
                        // page is empty (both sides null), nothing is added.
                        before == null -> after?.let {
                            StatEntry.WeekItem(
                                getWeekBounds(
                                    it.timestamp
                                )
                            )
                        }
                        // No header is added after the last row.
                        after == null -> null
                        // A week change starts a header for the week of the later row. For
                        // example, in a locale whose weeks start on Monday, a Monday followed by
                        // the previous Sunday has two different WEEK_OF_YEAR values, so a header
                        // goes in between.
                        isWeekChanged(before, after) -> StatEntry.WeekItem(getWeekBounds(after.timestamp))
                        else -> null
                    }
                }
                downstream.emit(mapped)
            }
        }

    }

    private fun isWeekChanged(before: StatEntry.StatDay, after: StatEntry.StatDay): Boolean {
        return !isSameWeek(before.timestamp, after.timestamp)
    }

    /**
     * The label depends on how many local calendar days lie between the entry's start of day and
     * the current time.
     */
    private fun toStatDay(entry: DayEntry) = StatEntry.StatDay(
        formatDayLabel(
            daysAgo = daysBetweenMillis(
                start = entry.startOfDayTimestamp,
                end = System.currentTimeMillis()
            ),
            entry = entry
        ),
        entry.startOfDayTimestamp,
        entry.isFilled,
        entry.totalPoints,
        entry.time,
        entry.exercises
    )

    private fun daysBetweenMillis(start: Long, end: Long): Int {
        return daysBetween(start, end)
    }

    /**
     * Each read of this getter calls getDailyStats again and wraps the result in a new LiveData.
     */
    val pagingFlow: LiveData<GraphData>
        get() = repository.getDailyStats().asLiveData()

    private fun formatDayLabel(daysAgo: Int, entry: DayEntry): String {
        return dateFormatter.formatDate(daysAgo, entry.startOfDayTimestamp)
    }

    /**
     * The factory runs once for every new PagingSource the Pager needs, for example after an
     * invalidation, so the offline check is made again each time.
     */
    val uiFlow: Flow<PagingData<StatEntry>> = UiFlow(
        Pager(
            config = PagingConfig(pageSize = 7),
            pagingSourceFactory = { this@DailyStatisticsViewModel.createPagingSource() }
        ).flow
    ).cachedIn(viewModelScope)

    private fun isSameWeek(
        startDateInMillis: Long,
        endDateInMillis: Long,
        userLocale: Locale = Locale.getDefault()
    ): Boolean {
        val calendar1 = Calendar.getInstance(userLocale).apply {
            timeInMillis = startDateInMillis
        }

        val calendar2 = Calendar.getInstance(userLocale).apply {
            timeInMillis = endDateInMillis
        }

        // Two dates count as the same week only if both the week number and the calendar year
        // match. Week numbering follows the locale's first day of the week.
        val week1 = calendar1.get(Calendar.WEEK_OF_YEAR)
        val week2 = calendar2.get(Calendar.WEEK_OF_YEAR)

        val year1 = calendar1.get(Calendar.YEAR)
        val year2 = calendar2.get(Calendar.YEAR)

        return week1 == week2 && year1 == year2
    }

    internal fun getWeekBounds(
        startDateInMillis: Long, userLocale: Locale = Locale.getDefault()
    ): WeekInfo {
        val calendar = Calendar.getInstance(userLocale).apply {
            timeInMillis = startDateInMillis
        }

        // The week number is read before the calendar is moved, so it belongs to the given
        // timestamp.
        val weekNumber = calendar.get(Calendar.WEEK_OF_YEAR)

        // This moves the calendar to the locale's first weekday within the same week. For example,
        // a Wednesday in a Monday-first locale becomes that week's Monday.
        calendar.set(
            Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek
        )

        // Reset time to start of day (00:00:00.000)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val weekStartInMillis = calendar.timeInMillis
        // Six days after the first day, set to 23:59:59.999, gives the last millisecond of the
        // seventh day.
        calendar.add(Calendar.DAY_OF_WEEK, 6)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        val weekEndInMillis = calendar.timeInMillis

        return WeekInfo(weekNumber, weekStartInMillis, weekEndInMillis)
    }

    private fun createPagingSource(): PagingSource<Int, DayEntry> {
        // If offline use is allowed, week progress is paged. Otherwise completion facts are paged,
        // cast to the same PagingSource type.
        return if (AppComponentFactory.instance.isOfflineAllowed(application)) {
            WeekProgressUseCase(true, completionFactRepository)
        } else {
            return CompletionFactsUseCase(completionFactRepository) as PagingSource<Int, DayEntry>
        }
    }

    private fun daysBetween(start: Long, end: Long): Int {
        // get days between
        val startDate = Instant.ofEpochMilli(start).atZone(ZoneId.systemDefault()).toLocalDate()
        val endDate = Instant.ofEpochMilli(end).atZone(ZoneId.systemDefault()).toLocalDate()
        // This counts calendar days between the dates in the system time zone, not 24-hour spans.
        // For example, 23:00 yesterday to 01:00 today counts as 1.
        return ChronoUnit.DAYS.between(startDate, endDate).toInt()
    }
}
