package app.progress.data

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Calendar days in the device's time zone. A day is keyed "dd/MM/yyyy" (the streak calendar's
 * key); a moment in it is given in millis.
 */
object StreakDates {

    private fun format() = SimpleDateFormat("dd/MM/yyyy", Locale.US)

    fun dayId(timestamp: Long): String = format().format(Date(timestamp))

    fun nextDay(date: String): Long = nextDay(format().parse(date)!!.time)

    fun nextDay(timestamp: Long): Long = startOfDay(timestamp).apply { add(Calendar.DAY_OF_YEAR, 1) }.timeInMillis

    fun isToday(date: String): Boolean = date == dayId(System.currentTimeMillis())

    fun isToday(timestamp: Long): Boolean = isToday(dayId(timestamp))

    fun isDaysAgo(date: String, days: Int): Boolean = daysBetween(date, System.currentTimeMillis()) == days

    /** Calendar days from the day [date] to the day of [timestamp]. */
    fun daysBetween(date: String, timestamp: Long): Int {
        val day = startOfDay(format().parse(date)!!.time)
        val end = startOfDay(timestamp).timeInMillis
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
