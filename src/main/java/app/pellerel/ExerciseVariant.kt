package app.pellerel

/**
 * The variant a generated daily exercise plays in, as the save models' direction code
 * (1 ascending, 2 descending, 4 harmonic, as in UnitUriParser).
 */
enum class ExerciseVariant(val direction: Short) {
    DEFAULT(1)
}
