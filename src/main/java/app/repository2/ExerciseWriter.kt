/*
 * Implements ExerciseRepository over the PerfectEarDatabase DAOs. renameItem duplicates a stored
 * exercise under a new or suffixed name inside one Room transaction, passing along its practice
 * session ids and, by category code, copying its melodic dictation or chord rows to the new
 * exercise id. fetchItems stores each item paired with its list position, and updateFlags
 * delegates to the group DAO.
 */
package app.repository2

import android.content.Context
import androidx.room.withTransaction
import app.course2.Exercise
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.model.EntityId
import exercise.list.ExerciseRepository
import app.data.dao.GroupSyncDao
import app.data.dao.RecordCache
import app.data.dao.PracticeSessionDao

class ExerciseWriter(context: Context) : ExerciseRepository {
    private val groupDao: GroupSyncDao
    private val itemDao: RecordCache
    private val database: PerfectEarDatabase = PerfectEarDatabase.Companion.getInstance(context)
    private val practiceDao: PracticeSessionDao

    init {
        groupDao = database.exerciseDeletionDao
        itemDao = database.exerciseDao
        practiceDao = database.unitDao
    }

    private fun isSectionType(exercise: Exercise): Boolean {
        return exercise.category == 13
    }

    private fun isTaskType(exercise: Exercise): Boolean {
        return exercise.category == 8
    }

    override suspend fun fetchItems(parentId: Int, items: MutableList<EntityId>) {
        // Each item is paired with its index, e.g. [a, b] is saved as (a, 0) and (b, 1).
        groupDao.saveEntries(items.mapIndexed { index, item -> item to index })
    }

    override suspend fun renameItem(id: EntityId, newName: String?) {
        // Returns without changes when no exercise exists for the id.
        val original = itemDao.findPage(id.longValue) ?: return
        // Clearing the id lets the save assign a fresh one, which comes back as updatedId and is
        // used for every copied child row.
        original.id = null
        if (newName != null) {
            original.name = newName
        } else {
            // With no new name the copy is suffixed, e.g. "Scales" becomes "Scales copy".
            original.name = original.name + " copy"
        }
        val sessions = practiceDao.getSessionsByTuning(id.longValue)
        // Session ids must be non-null; a null id throws here, before the transaction starts.
        val sessionIds = sessions.map { it.id!! }

        // All inserts share one transaction, so a failure partway through rolls back the whole
        // copy.
        database.withTransaction {
            val updatedId = database.exerciseDao.saveItems(original, sessionIds)

            // Category 8 copies the melodic dictation row, category 13 the chord row plus its item
            // list; any other category copies only the exercise.
            if (isTaskType(original)) {
                database.melodicDictationDao.getItemById(id.longValue)?.let {
                    it.id = null
                    it.exerciseId = updatedId
                    database.melodicDictationDao.insertItem(it)
                }
            }

            if (isSectionType(original)) {
                database.chordDao.updateById(id.longValue)?.let {
                    it.id = null
                    it.exerciseId = updatedId
                    database.chordDao.insertItem(it)

                    val chordProgressionToDictation =
                        database.chordDao.getItemsById(id.longValue)
                    for (item in chordProgressionToDictation) {
                        item.exerciseId = updatedId
                    }
                    database.chordDao.insertItems(chordProgressionToDictation)
                }
            }
        }
    }

    override suspend fun updateFlags(chapterId: EntityId, setFlags: Int) {
        groupDao.syncGroup(chapterId.longValue)
    }
}
