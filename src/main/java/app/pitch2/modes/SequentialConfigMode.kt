package app.pitch2.modes

import android.app.Application
import java.text.DecimalFormat

/**
 * Formats the timed pitch trainer's times (stored in milliseconds) as seconds for the config
 * screen, for example 15000 as "15 s" and 500 as "0.5 s".
 */
class SequentialConfigMode(private val application: Application) {

    fun format(millis: Number): String =
        application.getString(R.string.pearlets_pitchtrainers_seconds, DecimalFormat("0.#").format(millis.toDouble() / 1000))
}
