package app.preferences

import android.content.Context
import app.settings.AppPrefs
import com.obraria.musiciankit.model.ExerciseItem

/**
 * Tempo settings: the global tempo (AppPrefs "tempo", the default tempo of the settings screen) and
 * a tempo an exercise may override it with, stored under the exercise's id. An exercise without its
 * own tempo plays at its start tempo (repeatCount, -1 for none), else at the global one.
 */
class PreferenceStore(context: Context) {

    private val context = context.applicationContext
    private val prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this.context)

    fun getGlobalTempo(): Int = AppPrefs.GeneralPrefs.getTempo(context)

    fun setGlobalTempo(tempo: Int) {
        AppPrefs.GeneralPrefs.setTempo(context, tempo)
    }

    fun hasCustomTempo(exercise: ExerciseItem): Boolean = prefs.contains(key(exercise))

    fun getTempo(exercise: ExerciseItem): Int =
        prefs.getInt(key(exercise), if (exercise.repeatCount != -1) exercise.repeatCount else getGlobalTempo())

    /** A screen's own tempo stored under its key, else the global one. */
    fun getTempo(key: String): Int = prefs.getInt(key, getGlobalTempo())

    fun setTempo(exercise: ExerciseItem, tempo: Int) {
        prefs.edit().putInt(key(exercise), tempo).apply()
    }

    fun clearTempo(exercise: ExerciseItem) {
        prefs.edit().remove(key(exercise)).apply()
    }

    fun registerListener(listener: android.content.SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregisterListener(listener: android.content.SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    private fun key(exercise: ExerciseItem) = "tempo_" + exercise.entityId.stringValue
}
