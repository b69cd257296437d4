/*
 * Interface for chord progression storage. syncTracks gets an id from fetchRemote, refreshes that
 * item, then sets the id on each local element and saves them together.
 */
package app.data.dao

import app.course2.ChordProgression
import app.course2.ChordProgressionElement
import kotlinx.coroutines.flow.Flow

interface TrackSyncSource {
    fun observeList(id: Long): Flow<List<app.course.ChordProgressionElement>>

    suspend fun fetchRemote(progression: ChordProgression): Long

    suspend fun refreshItem(id: Long)

    open suspend fun syncTracks(progression: ChordProgression, local: List<ChordProgressionElement>) {
        val trackId = fetchRemote(progression)
        refreshItem(trackId)
        // Elements are mutated in place before saveAll.
        local.forEach { track -> track.progressionId = trackId }
        saveAll(local)
    }

    fun observeItem(trackId: Long): Flow<ChordProgression?>

    suspend fun saveAll(tracks: List<ChordProgressionElement>)
}
