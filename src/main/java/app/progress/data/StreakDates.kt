package app.progress.data

import java.util.Calendar

/**
 * Calendar days in the device's time zone. A day is named by its local midnight in millis.
 */
object StreakDates {

    fun dayId(timestamp: Long): Long = startOfDay(timestamp).timeInMillis

    fun nextDay(timestamp: Long): Long = startOfDay(timestamp).apply { add(Calendar.DAY_OF_YEAR, 1) }.timeInMillis

    fun isToday(timestamp: Long): Boolean = isDaysAgo(timestamp, 0)

    fun isDaysAgo(timestamp: Long, days: Int): Boolean = daysBetween(timestamp, System.currentTimeMillis()) == days

    /** Calendar days from the day of [from] to the day of [to]. */
    fun daysBetween(from: Long, to: Long): Int {
        val day = startOfDay(from)
        val end = dayId(to)
        var days = 0
        while (day.timeInMillis < end) {
            day.add(Calendar.DAY_OF_YEAR, 1)
            days++
        }
        return days
    }

    private fun startOfDay(timestamp: Long): Calendar = Calendar.getInstance().apply {
        timeInMillis = timestamp
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
