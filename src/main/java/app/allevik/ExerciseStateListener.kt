package app.allevik

/** A session whose difficulty follows an adaptive level. */
interface ExerciseStateListener {
    fun setLevel(level: Int)
}
