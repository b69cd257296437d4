package app.exercise2

import app.exercise.loader.ExerciseItemLoader
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.StartRun
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
        withContext(Dispatchers.IO) { loader.getExerciseItem(EntityId(115L)) }

        PromoWindows.getAppComponent(context).registerObserver(DeleteExerciseAction(EntityId(115L), 0))

        for (i in 0 until 100) {
            val gone = withContext(Dispatchers.IO) { runCatching { loader.getExerciseItem(EntityId(115L)) }.isFailure }
            if (gone) return@runBlocking
            Thread.sleep(50)
        }
        fail("exercise 115 is still stored")
    }
}
