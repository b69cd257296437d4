package logging

import android.util.Log

/** Debug logging with String.format arguments. */
object Logger {

    private const val TAG = "MusicianKit"

    fun debug(format: String, vararg args: Any?) {
        Log.d(TAG, String.format(format, *args))
    }
}
