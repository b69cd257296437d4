package app.allevik

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.Observer
import com.obraria.musiciankit.model.ExerciseItem

/**
 * Times the answers of a session: the clock restarts whenever the exercise's state changes (a new
 * question is shown) and stands still while paused; elapsedMillis is the answer time so far.
 */
class AppLocale(context: Context, private val exerciseItem: ExerciseItem) {

    private var startedAt = SystemClock.elapsedRealtime()
    private var pausedAt = -1L

    private val observer = Observer<Any?> { restart() }

    /** The same observer on every call, so it can be removed again. */
    fun stateObserver(): Observer<Any?> = observer

    private fun restart() {
        startedAt = SystemClock.elapsedRealtime()
        if (pausedAt >= 0) pausedAt = startedAt
    }

    fun pause() {
        if (pausedAt < 0) pausedAt = SystemClock.elapsedRealtime()
    }

    fun resume() {
        if (pausedAt >= 0) {
            startedAt += SystemClock.elapsedRealtime() - pausedAt
            pausedAt = -1L
        }
    }

    fun elapsedMillis(): Long = (if (pausedAt >= 0) pausedAt else SystemClock.elapsedRealtime()) - startedAt
}
