/*
 * Keeps one active session per holder. runLatest publishes a slot with its job and computed value,
 * then cancels and awaits the previous session before running the action. currentValue reads the
 * active slot's value, or null when the holder is empty.
 */
package app.compose

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job

fun createHolder(): AtomicReference<Any?> = AtomicReference<Any?>()

fun currentValue(holder: AtomicReference<Any?>): Any? {
    val record = holder.get() as Slot? ?: return null
    return record.value
}

// Cancels and awaits the previous session, runs action with the new value and clears the holder afterwards
suspend fun runLatest(
    holder: AtomicReference<Any?>,
    computable: (CoroutineScope) -> Any?,
    action: suspend (Any?) -> Any?
): Any? =
    coroutineScope {
        // computable runs before the older session is cancelled, so the new value exists while the
        // previous session is still being stopped.
        val newSlot = Slot(coroutineContext.job, computable(this))
        val prevSlot = holder.getAndSet(newSlot) as Slot?
        prevSlot?.job?.cancelAndJoin()
        try {
            action(newSlot.value)
        } finally {
            // compareAndSet clears the holder only if it still holds this slot, so a newer
            // session's slot survives.
            holder.compareAndSet(newSlot, null)
        }
    }

private class Slot(val job: Job, val value: Any?)
