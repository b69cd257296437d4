package app

import com.obraria.musiciankit.exercise.ExerciseViewModel

/**
 * The exercise screen as its detail fragments see it: the shared view model and the toolbar title.
 */
interface ActivityMap {
    fun provideViewModel(): ExerciseViewModel
    fun setToolbarTitle(title: String, subtitle: String?)
}
