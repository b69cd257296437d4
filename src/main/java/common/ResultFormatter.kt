package common

import android.content.Context
import android.text.format.DateUtils
import java.util.Locale

/**
 * Formats the pitch trainers' result times (milliseconds): under a minute as seconds with one
 * decimal ("12.3s"), from a minute on as elapsed time ("1:05").
 */
class ResultFormatter(private val context: Context) {

    fun format(millis: Int): String = format(millis.toLong())

    fun format(millis: Long): String {
        return if (millis < DateUtils.MINUTE_IN_MILLIS) {
            String.format(Locale.getDefault(), "%.1fs", millis / 1000.0)
        } else {
            DateUtils.formatElapsedTime(millis / 1000)
        }
    }
}
