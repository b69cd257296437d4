/*
 * Either no entry, or an entry's id, its exercise id and whether it is completed.
 */
package app.dailyentry

import com.obraria.musiciankit.model.EntityId

sealed class DailyEntryState {
    data object Empty : DailyEntryState()
    data class Present(val dailyEntryId: Long, val exerciseId: EntityId, val isCompleted: Boolean) : DailyEntryState()
}
