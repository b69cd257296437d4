/*
 * Serializes work on a named file: every FileLock for one filename shares a ReentrantLock, and an
 * optional LockFile counter is locked inside it for the duration of the action.
 */
package app.lock

import java.util.concurrent.locks.ReentrantLock

class FileLock(filename: String, useCounter: Boolean) {
    private val lock = lockFor(filename)
    private val counter = if (useCounter) createCounter(filename) else null

    fun <T> runLocked(onLocked: () -> T, onLockError: (Throwable) -> Nothing): T {
        lock.lock()
        try {
            // Only a failure to take the file lock goes to onLockError; failures of the action propagate.
            try {
                counter?.lock()
            } catch (t: Throwable) {
                // onLockError returns Nothing, so it must throw; onLocked is then skipped while
                // the outer finally still releases the shared lock.
                onLockError(t)
            }
            try {
                return onLocked()
            } finally {
                counter?.unlock()
            }
        } finally {
            lock.unlock()
        }
    }

    companion object {
        private val locks = mutableMapOf<String, ReentrantLock>()
        private fun lockFor(filename: String) = synchronized(this) {
            // The map is never pruned, so each distinct filename keeps its lock.
            locks.getOrPut(filename) { ReentrantLock() }
        }

        private fun createCounter(filename: String) = LockFile(filename)
    }
}
