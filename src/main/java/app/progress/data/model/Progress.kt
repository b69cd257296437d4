package app.progress.data.model

import com.obraria.musiciankit.database.model.StreakEventStatus

/**
 * One streak day as StreakUpdater reads and writes it: [date] is the day (its local midnight in
 * millis, StreakDates.dayId), [timestamp] the moment of the entry, [count] the streak so far.
 */
data class Progress(
    val date: Long,
    val timestamp: Long,
    val status: StreakEventStatus,
    val count: Int,
    val freezesUsed: Int
)
