/*
 * Declares per-parent delete operations plus default suspend methods that chain them. syncGroup
 * runs all six deletes for one parent id in a fixed order. saveEntries hands each pair's id and
 * status to syncItem.
 */
package app.data.dao

import com.obraria.musiciankit.model.EntityId

interface GroupSyncDao {
    fun deleteEntry(parentId: Long)

    fun deleteGroup(parentId: Long)

    fun deleteMeta(parentId: Long)

    fun deleteRecords(parentId: Long)

    fun deleteFiles(parentId: Long)

    fun deleteLinks(parentId: Long)

    open suspend fun syncGroup(parentId: Long): Unit {
        deleteEntry(parentId)
        deleteGroup(parentId)
        deleteMeta(parentId)
        deleteRecords(parentId)
        deleteFiles(parentId)
        deleteLinks(parentId)
    }

    open suspend fun saveEntries(entries: List<Pair<EntityId, Int>>): Unit {
        for (entry in entries) {
            // Entries go to syncItem one at a time in list order, and an empty list makes no
            // calls.
            syncItem(entry.first.longValue, entry.second)
        }
    }

    suspend fun syncItem(parentId: Long, status: Int)
}
