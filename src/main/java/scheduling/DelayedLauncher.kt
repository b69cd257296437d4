package scheduling

import executor.RunnableScheduler
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import sightreading.Launcher
import sightreading.SightReadingPresenter

/**
 * Default delay is 90 minutes, or 5,400,000 ms.
 */
class DelayedLauncher @JvmOverloads constructor(
    private val scheduler: RunnableScheduler,
    private val launcher: Launcher,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {
    private val lock = Any()
    private val pendingRunnables = LinkedHashMap<SightReadingPresenter, Runnable>()

    fun schedule(token: SightReadingPresenter) {
        val runnable = Runnable {
            launcher.stop(token, 3)
        }
        // The runnable is stored before posting so a prompt cancel finds it; rescheduling a token
        // keeps only the newest runnable cancellable.
        synchronized(lock) {
            pendingRunnables[token] = runnable
        }
        scheduler.postDelayed(delayMillis, runnable)
    }

    fun cancel(token: SightReadingPresenter) {
        val runnable = synchronized(lock) { pendingRunnables.remove(token) }
        runnable?.let { scheduler.removeCallbacks(it) }
    }
}
