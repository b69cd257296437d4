package app.tracking

import android.os.SystemClock

/**
 * The time a session has run: counted from the first question, without the paused spans, until
 * stop. results() is the accumulated time in milliseconds.
 */
class KeyLayout {

    private var accumulated = 0L
    private var runningSince = -1L
    private var stopped = false

    fun onQuestionStarted() {
        if (!stopped && runningSince < 0) runningSince = SystemClock.elapsedRealtime()
    }

    fun pause() {
        if (runningSince >= 0) {
            accumulated += SystemClock.elapsedRealtime() - runningSince
            runningSince = -1L
        }
    }

    fun resume() {
        onQuestionStarted()
    }

    fun stop() {
        pause()
        stopped = true
    }

    fun results(): Long =
        accumulated + if (runningSince >= 0) SystemClock.elapsedRealtime() - runningSince else 0L
}
