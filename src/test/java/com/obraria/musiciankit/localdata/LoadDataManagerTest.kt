package com.obraria.musiciankit.localdata

import android.app.Application
import app.exercise.loader.ExerciseItemLoader
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app data job on a fresh install: LoadDataManager loads the bundled data.json into the Room
 * database (ExerciseDataLoader through ExerciseDao2), and the exercise screens' loader
 * (app.exercise.loader.ExerciseItemLoader) reads the exercises back with their units.
 */
@RunWith(RobolectricTestRunner::class)
class LoadDataManagerTest {

    @Test
    fun bundledDataIsLoadedAndExercisesReadBack() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Off the main thread, as the app runs it (Room refuses blocking queries on the main thread).
        assertEquals(LoadDataManager.LoadResult.Ok, withContext(Dispatchers.IO) { LoadDataManager(context).load() })

        val loader = ExerciseItemLoader(context)
        val intervals = loader.getExerciseItem(EntityId(101L))
        assertEquals("Interval identification", intervals.name)
        assertEquals(1, intervals.exerciseId)
        assertEquals(listOf(1L, 2L, 3L, 4L), intervals.units.map { it.unitId.longValue })

        val rhythm = loader.getExerciseItem(EntityId(106L))
        assertEquals(listOf(404), rhythm.signatures.toList())
        assertEquals(2, rhythm.units.size)

        val progressions = loader.getExerciseItem(EntityId(113L))
        assertNotNull(progressions.timer)
        assertEquals(1, progressions.timer!!.units.size)
    }
}
