package app.streaks.calendar

/** One row of the streak calendar: seven day cells, empty ones with date 0. */
data class CalendarWeek(val days: List<CalendarDay>)
