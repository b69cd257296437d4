package app.streaks.calendar

/**
 * One calendar cell holding the day-of-month number, its streak state and a today flag, which
 * defaults to false.
 */
data class CalendarDay @JvmOverloads constructor(val date: Int, val state: StreakState, val isToday: Boolean = false)
