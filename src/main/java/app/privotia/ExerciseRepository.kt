/*
 * Keeps one current exercise selection in a data store and reads it back. checkAnswer overwrites
 * the stored record with a display name, both ids and a present flag. getAnswerState maps each
 * stored record to a PrivoTia value, or to null when the flag is unset.
 */
package app.privotia

import android.content.Context
import app.allevik.CategoryNames
import app.exercise5.ExerciseAnswerer
import app.privotia.PrivoTiaDataStoreKt.getPrivoTiaDataStore
import com.obraria.musiciankit.datalayer.currentpage.PrivoTia
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.model.ExerciseItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ExerciseRepository(private val context: Context) : ExerciseAnswerer {

    override suspend fun checkAnswer(item: ExerciseItem) {
        val categoryName = CategoryNames.getName(context, item.exerciseId)
        // This joins the category name and the item name, e.g. "Scales" and "C major" become
        // "Scales - C major".
        val name = "$categoryName - ${item.name}"
        // updateData replaces the whole record, so only the latest selection is kept;
        // setPresent(true) marks the record as holding one.
        getPrivoTiaDataStore(context).updateData {
            it.toBuilder()
                .apply {
                    setName(name)
                    setExerciseId(item.entityId.longValue)
                    setCategoryId(item.exerciseId)
                    setPresent(true)
                }
                .build()
        }
    }

    /**
     * This emits on every change to the store; a record that has never been written has present
     * unset, so it maps to null.
     */
    override fun getAnswerState(): Flow<PrivoTia?> = getPrivoTiaDataStore(context).data
            .map {
                if (it.isPresent) {
                    it
                } else {
                    null
                }
            }
            .map {
                if (it != null) {
                    PrivoTia(it.name, it.categoryId, EntityId(it.exerciseId))
                } else {
                    null
                }
            }
}
