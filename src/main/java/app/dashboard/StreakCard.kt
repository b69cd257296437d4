package app.dashboard

/** The streak chip of the dashboard's menu: days of the streak, whether today counts, whether 15:00 has passed today. */
data class StreakCard(val count: Int, val isToday: Boolean, val is3PmPassed: Boolean)
