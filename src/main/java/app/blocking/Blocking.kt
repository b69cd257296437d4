/*
 * Wraps the coroutine runBlocking so a blocking call keeps waiting through thread interrupts: the
 * block runs in its own coroutine on the same dispatcher, and the caller returns its value or
 * rethrows its exception.
 */
package app.blocking

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.ContinuationInterceptor

fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T {
    // Clear the interrupted flag before blocking the thread.
    Thread.interrupted()
    return kotlinx.coroutines.runBlocking {
        val dispatcher = coroutineContext[ContinuationInterceptor]!!
        val result = CompletableDeferred<T>()
        // UNDISPATCHED starts the block at once on this thread; launching in GlobalScope makes it
        // no child of the waiting coroutine's job.
        GlobalScope.launch(dispatcher, CoroutineStart.UNDISPATCHED) {
            result.completeWith(runCatching { block() })
        }
        // Keep waiting for the result when the wait itself gets interrupted.
        while (!result.isCompleted) {
            try {
                return@runBlocking withContext(dispatcher) { result.await() }
            } catch (e: InterruptedException) {
            }
        }
        result.getCompleted()
    }
}
