package com.obraria.musiciankit.localdata

import app.exercise.loader.ExerciseItemLoader
import com.obraria.musiciankit.ContentServer
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import metadata.MetadataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app data job from the app's own start: AppDataInitializer -> LoadDataManager seeds Room from the
 * bundled data.json (read back through the exercise screens' loader), then synchronizes with the server
 * at the base URL setting (DataLoadCommand -> CourseApi, a server on this machine on the setting's
 * port). The app's forced reload (what a purchase and UpdateDataWorker ask for) posts again with its
 * reason.
 */
@RunWith(RobolectricTestRunner::class)
class LoadDataManagerTest {

    @Test
    fun startLoadsTheBundledDataAndSyncsWithTheServer() = runBlocking(Dispatchers.IO) {
        val context = RuntimeEnvironment.getApplication()
        val asset = context.assets.open("data.json").bufferedReader().readText()
        // The server hands out the same data (same checksum): the app keeps its rows and stores the sync.
        val server = ContentServer.start(context, "/appApi/v1/data", asset)
        val requests = try {
            // The start's sync retries after 4 s (no server when it began); the reload waits behind it on the same thread.
            assertEquals(true, PromoWindows.getAppComponent(context).requestAccess(true))
            generateSequence { ContentServer.take(server, "/appApi/v1/data", 100) }
                .filter { it.body.readUtf8().startsWith("{\"purchases\":[") }.map { it.method + " " + it.path }.toList()
        } finally {
            server.shutdown()
        }
        assertTrue(requests.toString(), requests.any { it.startsWith("POST /appApi/v1/data?checksum=bundled-1&version=1") && !it.endsWith("&f=ex") })
        assertTrue(requests.toString(), requests.contains("POST /appApi/v1/data?checksum=bundled-1&version=1&f=ex"))
        assertEquals(2, MetadataStore.getLoadedVersion(context))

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
