package app.exercise.host

import com.obraria.musiciankit.model.ExerciseItem

/**
 * The activity that shows an exercise's intro: it replaces the intro with the exercise itself.
 */
interface ExerciseIntroHost {
    fun replaceExercise(exerciseItem: ExerciseItem)
}
