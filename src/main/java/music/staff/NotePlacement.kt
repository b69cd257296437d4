package music.staff

import app.music.theory.Clef
import app.music.theory.Note

/**
 * One answer of the stave trainer: the note asked on a clef and the note answered (null when none was given).
 * isSelected is true when the answer was the asked note.
 */
data class NotePlacement(val clef: Clef, val targetNote: Note, val previousNote: Note?) {
    val isSelected: Boolean get() = previousNote == targetNote
}
