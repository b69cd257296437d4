package app.model

import android.os.SystemClock
import android.util.Log

/**
 * Times how long a screen takes to show its content: started once when the content arrives is
 * requested, released once it is shown; the time is logged.
 */
class Session(private val name: String) {

    private var startTime = 0L
    private var started = false
    private var released = false

    fun start() {
        if (!started) {
            started = true
            startTime = SystemClock.elapsedRealtime()
        }
    }

    fun isStarted(): Boolean = started

    fun release() {
        if (started && !released) {
            released = true
            Log.d("PerfectEar", "Screen $name loaded in ${SystemClock.elapsedRealtime() - startTime} ms")
        }
    }

    fun isReleased(): Boolean = released
}
