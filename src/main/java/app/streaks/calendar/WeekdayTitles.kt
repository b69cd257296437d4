package app.streaks.calendar

/** The streak calendar's header row: the short weekday names in the locale's week order. */
data class WeekdayTitles(val dayNames: List<String>)
