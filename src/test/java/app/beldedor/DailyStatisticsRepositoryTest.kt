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
import org.junit.Assert.assertTrue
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

    /** A day whose facts include one of an exercise no longer stored (a deleted custom one): its summary still loads. */
    @Test
    fun aDayWithAFactOfAMissingExerciseStillLoads() = runBlocking(Dispatchers.IO) {
        val app = RuntimeEnvironment.getApplication()
        StartRun.awaitAppData(app)
        val component = AppComponentFactory.instance.createComponent(app)
        component.scoreStorage.saveScore(ExerciseScore(EntityId(101L), 1, 8, true, "day-test", 60_000L, 80, 10, false, null))
        component.scoreStorage.saveScore(ExerciseScore(EntityId(987_654L), 1, 8, true, "day-test", 30_000L, 80, 5, false, null))

        val day = component.completionFactRepository().loadDayStats(System.currentTimeMillis())!!
        assertTrue(day.exercises.any { it.exerciseId.longValue == 101L })
    }
}
