package app.pellerel

/**
 * The settings of the generated daily exercises: the default variant.
 */
object DailySettings {
    fun current(): ExerciseVariant = ExerciseVariant.DEFAULT
}
