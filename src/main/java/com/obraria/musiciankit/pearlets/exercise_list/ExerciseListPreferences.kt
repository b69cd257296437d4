/*
 * Stores, per category, the last selected exercise id and page mode in the private "exercise_list"
 * SharedPreferences, with keys suffixed by the category id. Loading with nothing saved gives a
 * null id and mode 0.
 */
package com.obraria.musiciankit.pearlets.exercise_list

import android.content.Context
import com.obraria.musiciankit.model.EntityId

class ExerciseListPreferences(private val context: Context) {
    data class SavedExercise(
        val id: EntityId?,
        val mode: Int,
    )

    private val preferences = context.getSharedPreferences("exercise_list", Context.MODE_PRIVATE)

    fun loadSavedExercise(categoryId: Int): SavedExercise {
        val rawId = preferences.getString(idKey(categoryId), null)
        val entityId = rawId?.let(::EntityId)
        return SavedExercise(
            id = entityId,
            mode = preferences.getInt(modeKey(categoryId), 0),
        )
    }

    fun saveExercise(
        categoryId: Int,
        id: EntityId?,
        mode: Int,
    ) {
        val editor = preferences.edit()
        // Writing a null id is treated as removing that key.
        editor.putString(idKey(categoryId), id?.stringValue)
        editor.putInt(modeKey(categoryId), mode)
        // apply commits to memory at once and writes to disk asynchronously.
        editor.apply()
    }

    companion object {
        private fun idKey(categoryId: Int): String = "category_current_id:$categoryId"

        private fun modeKey(categoryId: Int): String = "category_current_mode:$categoryId"
    }
}
