package app.beldedor

import app.di2.AppComponentFactory
import app.score.ExerciseScore
import com.obraria.musiciankit.StartRun
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Goal progress: a finished exercise saved through the app's score storage (as the score screen saves it)
 * counts towards today's goals: one more exercise, its time and its points.
 */
@RunWith(RobolectricTestRunner::class)
class DailyStatisticsRepositoryTest {

    @Test
    fun aFinishedExerciseCountsTowardsTodaysGoals() = runBlocking(Dispatchers.IO) {
        val app = RuntimeEnvironment.getApplication()
        StartRun.awaitAppData(app)
        val today = DailyStatisticsRepository(app)
        val before = today.observeDayInfos(flowOf(0)).first().aggregatedFacts

        AppComponentFactory.instance.createComponent(app).scoreStorage.saveScore(
            ExerciseScore(EntityId(101L), 1, 8, true, "goal-test", 60_000L, 80, 10, false, null))

        val after = today.observeDayInfos(flowOf(0)).first().aggregatedFacts
        assertEquals(before.exercises + 1, after.exercises)
        assertEquals(before.time + 60_000L, after.time)
        assertEquals(before.points + 10L, after.points)
    }
}
