/*
 * Inserts a course row on a separate thread and waits for it, then opens CourseActivity with a
 * list item carrying the new row's id. The two requests are read through takeRequest, which polls
 * the server inside waitFor. waitFor drains the main looper before each check, so work the
 * activity posts runs between polls. The server is shut down in the finally block whether or not
 * an assertion fails.
 */
package com.obraria.musiciankit.pearlets.courses

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.course2.Course
import com.obraria.musiciankit.R
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.database.entities.CourseDifficulty
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.pearlets.courses.model.CourseListItem
import com.obraria.musiciankit.ContentServer
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import com.obraria.musiciankit.datalayer.courses.CourseDifficulty as ListDifficulty

/**
 * A course whose content is not on the device: the chapters screen (CourseActivity with the intent
 * CourseListFragment builds) asks the content server at the base URL setting (a server on this
 * machine) for it; an answer that is not a course ("{}") can't be imported, so the retry placeholder
 * shows and its button asks again.
 */
@RunWith(RobolectricTestRunner::class)
class CourseDownloadTest {

    @Test
    fun uninitializedCourseIsFetchedFromTheContentServer() {
        val context = RuntimeEnvironment.getApplication()
        val server = ContentServer.start(context, "/appApi/v1/course", "{}")
        try {
            // Set by the insert thread; join below makes the new row's id visible here before the
            // intent is built.
            var id = 0L
            val insert = Thread {
                id = PerfectEarDatabase.getInstance(context).courseDao.insertCourse(
                        Course(null, "Ear basics", null, "basics", "First steps", serverId = 7, difficulty = CourseDifficulty.EASY))
            }
            insert.start(); insert.join()
            val intent = Intent(context, CourseActivity::class.java)
                    .putExtra("course", CourseListItem(EntityId(id), "Ear basics", "First steps", null, ListDifficulty.EASY))
            val activity = Robolectric.buildActivity(CourseActivity::class.java, intent).setup().get()

            // courseId=7 is the row's serverId, not its local id, so the screen asks the server by
            // the server id.
            assertEquals("/appApi/v1/course?courseId=7&version=1", takeRequest(server))
            val retry = activity.findViewById<Button>(R.id.buttonAction)!!
            // Polled, because the placeholder replaces the chapters only after the "{}" answer has
            // been read and rejected.
            waitFor { retry.isShown && activity.findViewById<TextView>(R.id.textPrimary)!!.text.toString() != "Ear basics" }
            retry.performClick()
            // The retry click must produce a second request with the same path.
            assertEquals("/appApi/v1/course?courseId=7&version=1", takeRequest(server))
        } finally {
            server.shutdown()
        }
    }

    /**
     * Each poll waits up to 100 for a request on the course path; the lambda stores the path it
     * got. Null can't come back, because waitFor throws when no request arrives.
     */
    private fun takeRequest(server: MockWebServer): String? {
        var path: String? = null
        waitFor { path = ContentServer.take(server, "/appApi/v1/course", 100)?.path; path != null }
        return path
    }

    /**
     * At most 100 rounds, each draining the main looper and then checking, with 50 ms sleeps
     * between, so about 5 s of sleep before "not reached" is thrown.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("not reached")
    }
}
