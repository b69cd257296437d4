package app.exercise.details

import app.course.model.ExerciseDetails
import com.google.gson.Gson
import com.obraria.musiciankit.parsers.ExerciseRootSettingsPersistent

/**
 * The keys-and-roots settings from the exercise's knr column, the JSON of
 * [ExerciseRootSettingsPersistent] that app.exercise.mapper.ExerciseMapper.keysAndRoots writes;
 * null for none.
 */
fun toExerciseDetails(keysAndRoots: String?): ExerciseDetails? =
    keysAndRoots?.let { Gson().fromJson(it, ExerciseRootSettingsPersistent::class.java).create() }
