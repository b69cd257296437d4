package app.format

import android.content.Context
import app.music.naming.NoteNameFormatter

/**
 * Makes the note-name formatter for the naming system the user chose.
 */
object DurationFormatterFactory {

    @JvmStatic
    fun create(context: Context): NoteNameFormatter = NoteNameFormatter()
}
