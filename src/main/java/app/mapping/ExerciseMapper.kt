package app.mapping

import app.course.model.ExerciseDetails

/** Text forms of exercise settings, for diagnostics. */
object ExerciseMapper {

    /** The keys/roots settings in short: mode, keys or notes, range, root count, repeats. */
    @JvmStatic
    fun format(details: ExerciseDetails): String =
        "mode=${details.mode} keys=${details.keys} notes=${details.notes} " +
            "range=${details.lowestNote}..${details.highestNote} roots=${details.rootCount} repeat=${details.repeatPerMode}"
}
