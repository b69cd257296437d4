/*
 * Stops a work token through the WorkLauncher after a delay, 90 minutes (5,400,000 ms) by default,
 * unless cancel comes first. A lock-guarded map links each token to its pending runnable.
 */
package scheduling

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class DelayedLauncher @JvmOverloads constructor(
    private val scheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {
    private val lock = Any()
    private val pendingRunnables = LinkedHashMap<StartStopToken, Runnable>()

    fun schedule(token: StartStopToken) {
        val runnable = Runnable {
            launcher.stopWork(token, 3)
        }
        synchronized(lock) {
            pendingRunnables[token] = runnable
        }
        scheduler.scheduleWithDelay(delayMillis, runnable)
    }

    /**
     * Does nothing for a token with no pending runnable. The scheduler is called outside the lock.
     */
    fun cancel(token: StartStopToken) {
        val runnable = synchronized(lock) { pendingRunnables.remove(token) }
        runnable?.let { scheduler.cancel(it) }
    }
}
