/*
 * Runs two Robolectric tests of the background command path. The first waits for app data,
 * confirms that exercise 115 loads, registers a DeleteExerciseAction with the app component and
 * polls the loader until loading that id fails. The second drives CommandsProcessorService
 * directly. It swaps the service's executor for a single-thread pool and sends two blocking
 * commands. Latches then check that the service has not stopped itself while the second command
 * still runs, and that it has stopped once the pool drains.
 */
package app.exercise2

import android.content.Context
import android.content.Intent
import android.os.Parcel
import app.exercise.loader.ExerciseItemLoader
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.StartRun
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.service.CommandsProcessorService
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import model.parcel.ContextualParcelable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Background commands: an action handed to the app component (CommandsProcessorService.enqueueCommand ->
 * commandDispatcher) runs on a pool thread; DeleteExerciseAction removes the exercise from Room.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteExerciseActionTest {

    @Test
    fun deleteActionRemovesTheExercise() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        StartRun.awaitAppData(context)
        val loader = ExerciseItemLoader(context)
        // Loading 115 before the action is registered shows the exercise exists, because an
        // exception here fails the test; a later failed load therefore means the delete took
        // effect.
        withContext(Dispatchers.IO) { loader.getExerciseItem(EntityId(115L)) }

        PromoWindows.getAppComponent(context).registerObserver(DeleteExerciseAction(EntityId(115L), 0))

        // Polls up to 100 times with 50 ms sleeps, about 5 seconds in all; runCatching treats any
        // throwable from the load as the exercise being gone.
        for (i in 0 until 100) {
            val gone = withContext(Dispatchers.IO) { runCatching { loader.getExerciseItem(EntityId(115L)) }.isFailure }
            if (gone) return@runBlocking
            Thread.sleep(50)
        }
        fail("exercise 115 is still stored")
    }

    /**
     * A minimal command whose initialize runs the given lambda. writeToParcel writes nothing, so
     * the command reaches the service only as this same object, which holds here because the
     * Intent goes straight to onStartCommand.
     */
    private class TestCommand(private val work: () -> Unit) : ContextualParcelable() {
        override fun initialize(context: Context) = work()
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    /** Two commands sent to CommandsProcessorService: it stops itself only after the second has run. */
    @Test
    fun serviceStopsOnlyAfterItsLastCommand() {
        val service = Robolectric.buildService(CommandsProcessorService::class.java).create().get()
        // One pool thread, so the second command's task starts only once the first has finished.
        val pool = Executors.newSingleThreadExecutor()
        // Reflection replaces the private executor field after create(), so commands run on the
        // test's pool and the test can await its termination.
        CommandsProcessorService::class.java.getDeclaredField("executor").apply { isAccessible = true }.set(service, pool)
        val first = CountDownLatch(1)
        val secondStarted = CountDownLatch(1)
        val second = CountDownLatch(1)
        fun send(work: () -> Unit) = service.onStartCommand(Intent(CommandsProcessorService.ACTION_COMMAND)
            .putExtra(CommandsProcessorService.EXTRA_COMMAND, TestCommand(work)), 0, 0)

        send { first.await() }
        send { secondStarted.countDown(); second.await() }
        // Releasing the first command frees the single pool thread for the second, which counts
        // down secondStarted and then blocks.
        first.countDown()
        assertTrue(secondStarted.await(5, TimeUnit.SECONDS))
        // The second command is still blocked at this point, so the service must not have stopped
        // itself yet.
        assertFalse(shadowOf(service).isStoppedBySelf)
        second.countDown()
        // shutdown lets the running command finish; awaitTermination returns once the second
        // command is released and completes, after which the self-stop is expected.
        pool.shutdown()
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
