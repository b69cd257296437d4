package app.metronome.mode

/**
 * Metronome settings of the exercise screens. EXERCISE is the time signature the singing exercise
 * counts in, packed as numerator * 100 + denominator (see app.rhythm.numerator / denominator): 4/4.
 */
object MetronomeMode {
    const val EXERCISE = 404
}
