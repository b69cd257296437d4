package app.progress.data.model

import com.obraria.musiciankit.database.model.StreakEventStatus

/**
 * One streak day as StreakUpdater reads and writes it: [date] is the day key ("dd/MM/yyyy",
 * StreakDates.dayId, as StreakDay.dateString and the streak calendar), [timestamp] the moment of
 * the entry, [count] the streak so far.
 */
data class Progress(
    val date: String,
    val timestamp: Long,
    val status: StreakEventStatus,
    val count: Int,
    val freezesUsed: Int
)
