package app.exercise.mapper

import app.course.model.ExerciseDetails
import com.google.gson.Gson
import com.obraria.musiciankit.parsers.ExerciseRootSettingsPersistent

/**
 * Exercise fields as the exercise table stores them.
 */
object ExerciseMapper {

    /** The keys-and-roots settings for the knr column: the JSON of [ExerciseRootSettingsPersistent], null for none. */
    fun keysAndRoots(settings: ExerciseDetails?): String? =
        settings?.let { Gson().toJson(ExerciseRootSettingsPersistent(it)) }
}
