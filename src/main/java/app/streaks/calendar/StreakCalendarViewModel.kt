/*
 * Builds a month grid of streak states and lets the caller step between months. The shown month
 * and year are held in a MutableStateFlow. calendarFlow turns each value into a StreakCalendar: it
 * fetches that month's progress records, places each day in a seven-column grid ordered by the
 * locale's first weekday, and sets each day's state from the record with the matching date key.
 * goToPreviousMonth and goToNextMonth replace the state, and every active collector then rebuilds.
 * It starts at the current month of the default-locale calendar.
 */
package app.streaks.calendar

import com.obraria.musiciankit.database.model.StreakEventStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import app.progress.data.model.Progress
import streaks.DashboardCardsProvider
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class StreakCalendarViewModel(private val streakDataRepository: DashboardCardsProvider) {
    /**
     * Used only to read the starting month and year; every helper below creates its own Calendar.
     */
    private val calendar = newCalendar()
    private val symbols = DateFormatSymbols()

    private data class MonthAndYear(val month: Int, val year: Int) {
        // Wraps the year: December of year Y becomes January of Y+1, while any other month just
        // adds one.
        fun nextMonth(): MonthAndYear {
            var newMonth = month
            var newYear = year
            if (newMonth == Calendar.DECEMBER) {
                newYear++
                newMonth = Calendar.JANUARY
            } else {
                newMonth++
            }
            return MonthAndYear(newMonth, newYear)
        }

        fun previousMonth(): MonthAndYear {
            var newMonth = month
            var newYear = year
            if (newMonth == Calendar.JANUARY) {
                newYear--
                newMonth = Calendar.DECEMBER
            } else {
                newMonth--
            }
            return MonthAndYear(newMonth, newYear)
        }
    }

    /**
     * Being a StateFlow, setting a value equal to the current one triggers no rebuild.
     */
    private var monthState: MutableStateFlow<MonthAndYear> =
        MutableStateFlow(MonthAndYear(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)))

    /**
     * A cold flow, so each collector subscribes to monthState on its own, and the repository is
     * queried once per month value per collector.
     */
    val calendarFlow: Flow<StreakCalendar> =
        object : Flow<StreakCalendar> {
            override suspend fun collect(collector: FlowCollector<StreakCalendar>) {
                monthState
                    .collect(object: FlowCollector<MonthAndYear> {
                        override suspend fun emit(value: MonthAndYear) {
                            collector.emit(buildMonth(value))
                        }
                    })
            }

        }



    /**
     * Records are matched by this dd/MM/yyyy string, so a lookup finds a record only if
     * Progress.date uses the same format.
     */
    private fun formatDate(date: Long): String {
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        return sdf.format(Date(date))
    }

    private suspend fun buildMonth(monthAndYear: MonthAndYear): StreakCalendar {
        val month = symbols.months[monthAndYear.month]
        val events =
            streakDataRepository.getProgress(getMonthRange(monthAndYear))
                .associateBy { it.date }
        val daysCount = getDaysInMonth(monthAndYear.year, monthAndYear.month)
        // Counts the days still to place; it does not go down until day 1 has found its column.
        var behindDays = daysCount
        var startDay = 1
        val startWeekday = getFirstWeekday(monthAndYear.year, monthAndYear.month)
        val weeks = arrayListOf<CalendarWeek>()
        val weekLayout = getWeekdayOrder()
        // The first row is added before the loop; later rows are added whenever a row fills up.
        var currentWeek = createEmptyWeek()
        weeks.add(
            CalendarWeek(currentWeek)
        )
        var weekIndex = 0
        var startDayFound = false
        while (behindDays > 0) {
            val formatted = formatDayKey(startDay, monthAndYear.month, monthAndYear.year)
            val event = events[formatted]
            val dayState =
                event?.toStreakState() ?: StreakState.NoStreak
            val isToday = isToday(startDay, monthAndYear.month, monthAndYear.year)
            // Columns before the month's first weekday stay Empty; for example, in a Monday-first
            // layout a month starting on Wednesday leaves columns 0 and 1 empty and puts day 1 in
            // column 2.
            if (!startDayFound) {
                if (weekLayout[weekIndex] == startWeekday) {
                    startDayFound = true
                    currentWeek[weekIndex] = CalendarDay(startDay, dayState, isToday)
                }
            } else {
                currentWeek[weekIndex] = CalendarDay(startDay, dayState, isToday)
            }
            weekIndex++
            if (weekIndex == 7) {
                currentWeek = createEmptyWeek()
                weeks.add(CalendarWeek(currentWeek))
                weekIndex = 0
            }
            if (startDayFound) {
                behindDays--
                startDay++
            }
        }
        // Removes that trailing row; for example, a 28-day month starting in column 0 fills
        // exactly four rows, and the fifth row is dropped.
        if (weeks.last().days.count { it.state == StreakState.Empty } == 7) {
            weeks.removeAt(weeks.lastIndex)
        }
        return StreakCalendar(
            month,
            WeekdayTitles(getShortWeekdayLabels()),
            weeks
        )
    }

    /**
     * A broken streak is shown the same way as a day with no record at all.
     */
    private fun Progress.toStreakState() =
        when(status) {
            StreakEventStatus.BROKEN -> StreakState.NoStreak
            StreakEventStatus.FROZEN -> StreakState.Freeze
            StreakEventStatus.ACTIVE -> StreakState.Streak
        }

    /**
     * Uses the default locale and time zone, which also set the first day of the week.
     */
    private fun newCalendar() = Calendar.getInstance(Locale.getDefault())

    private fun createEmptyWeek() =
        MutableList(7) {
            CalendarDay(
                0,
                StreakState.Empty
            )
        }

    private fun formatDayKey(day: Int, month: Int, year: Int): String {
        val cal = newCalendar()
        // Time-of-day fields keep their current values, but the dd/MM/yyyy key ignores them.
        cal.set(year, month, day)
        return formatDate(cal.time.time)
    }

    private fun getFirstWeekday(year: Int, month: Int): Int {
        val cal = newCalendar()
        cal.set(year, month, 1)
        // Returns a Calendar constant from SUNDAY to SATURDAY, the same values that
        // getWeekdayOrder lists.
        return cal.get(Calendar.DAY_OF_WEEK)
    }

    private fun getDaysInMonth(year: Int, month: Int): Int {
        val cal = newCalendar()
        cal.set(year, month, 1)
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Covers the month from 00:00:00.000 on day 1 to 23:59:59.999 on its last day in the default
     * time zone; for a 30-day month the end is day 30 at 23:59:59.999.
     */
    private fun getMonthRange(monthAndYear: MonthAndYear): Pair<Long, Long> {
        val cal = newCalendar()
        cal.set(monthAndYear.year, monthAndYear.month, 1, 0, 0, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val start = cal.timeInMillis
        cal.set(monthAndYear.year, monthAndYear.month, cal.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59)
        cal.set(Calendar.MILLISECOND, 999)
        return Pair(start, cal.timeInMillis)

    }

    private fun getWeekdayOrder(): List<Int> {
        // Any first day other than Sunday gets the Monday-first order.
        return if (isWeekStartingSunday()) {
            listOf(
                Calendar.SUNDAY,
                Calendar.MONDAY,
                Calendar.TUESDAY,
                Calendar.WEDNESDAY,
                Calendar.THURSDAY,
                Calendar.FRIDAY,
                Calendar.SATURDAY
            )
        } else {
            listOf(
                Calendar.MONDAY,
                Calendar.TUESDAY,
                Calendar.WEDNESDAY,
                Calendar.THURSDAY,
                Calendar.FRIDAY,
                Calendar.SATURDAY,
                Calendar.SUNDAY
            )
        }
    }

    private fun isWeekStartingSunday(): Boolean {
        val cal = newCalendar()
        return cal.firstDayOfWeek == Calendar.SUNDAY
    }

    private fun isToday(day: Int, month: Int, year: Int): Boolean {
        val cal = Calendar.getInstance()
        val currentDay = cal.get(Calendar.DAY_OF_MONTH)
        val currentMonth = cal.get(Calendar.MONTH)
        val currentYear = cal.get(Calendar.YEAR)
        return day == currentDay && month == currentMonth && year == currentYear
    }

    private fun getShortWeekdayLabels(): List<String> {
        val layout = getWeekdayOrder()
        // shortWeekdays is indexed by the Calendar constants, so mapping the layout gives labels
        // in grid order.
        val shortWeekdays = symbols.shortWeekdays
        return layout.map { shortWeekdays[it] }
    }

    fun goToPreviousMonth() {
        monthState.value = monthState.value.previousMonth()
    }

    fun goToNextMonth() {
        monthState.value = monthState.value.nextMonth()
    }
}
