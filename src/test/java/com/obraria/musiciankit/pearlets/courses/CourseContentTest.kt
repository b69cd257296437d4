package com.obraria.musiciankit.pearlets.courses

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.course2.Course
import com.obraria.musiciankit.R
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.database.entities.CourseDifficulty
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.exercise.ExerciseActivity
import com.obraria.musiciankit.pearlets.courses.model.CourseListItem
import app.purchase.dialog.FullPackDialogFragment
import java.io.File
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import com.obraria.musiciankit.datalayer.courses.CourseDifficulty as ListDifficulty

/**
 * A course whose content the content server (a server on this machine at the base URL setting)
 * hands out: CourseActivity, opened with the intent CourseListFragment builds, downloads and imports
 * it and shows its chapters; a chapter shows its tasks.
 */
@RunWith(RobolectricTestRunner::class)
class CourseContentTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private var courseId = 0L

    @Before
    fun serveCourse() {
        val insert = Thread {
            courseId = PerfectEarDatabase.getInstance(context).melodyDao.insertCourse(
                    Course(null, "Ear basics", null, "basics", "First steps", difficulty = CourseDifficulty.EASY))
        }
        insert.start(); insert.join()
        server.enqueue(MockResponse().setBody(courseJson(courseId * 100)))
        server.start(context.getString(config.ApiStrings.baseUrl).toHttpUrl().port)
    }

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun downloadedCourseShowsItsChapters() {
        val activity = openCourse()
        val rows = waitForRows(waitForView(activity, R.id.recycler))
        assertEquals("/appApi/v1/course?courseId=$courseId&version=1", server.takeRequest().path)
        assertEquals("Hear the distance between two notes|Chapter 1|0%|Intervals", texts(rows.getChildAt(0)))
    }

    @Test
    fun chapterTasksShowLockStateAndPaywallAndStartTheirExercise() {
        val activity = openCourse()
        val tasks = openChapter(activity)
        assertEquals("|||Exercise 1|Thirds", texts(tasks.getChildAt(0)))
        assertEquals("|Theory|About intervals", texts(tasks.getChildAt(3)))

        // The paid exercise opens the full-pack paywall (the account owns nothing).
        tasks.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        val shown = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        assertTrue(shown.any { it is FullPackDialogFragment })
        // The third waits for 80 % in the first.
        tasks.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Score at least 80% in Exercise 1 first", ShadowToast.getTextOfLatestToast())
        // The free one starts its exercise.
        tasks.getChildAt(0).performClick()
        var started: Intent? = null
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            started = shadowOf(activity).nextStartedActivity
            if (started != null) break
            Thread.sleep(50)
        }
        assertEquals(ExerciseActivity::class.java.name, started!!.component!!.className)
    }

    @Test
    fun theoryChapterShowsItsMarkdown() {
        val activity = openCourse()
        openChapter(activity).getChildAt(3).performClick()
        val text = waitForView<TextView>(activity, R.id.statusText)
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (text.text.isNotEmpty()) break
            Thread.sleep(50)
        }
        // theory/en/intervals/index.md, rendered by Markwon (no markdown marks left).
        assertTrue(text.text.toString(), text.text.startsWith("Intervals\n"))
        assertTrue(text.text.contains("A minor third spans three semitones: listen."))

        // Its perfectear: link plays the interval it names (the player writes it as a MIDI file).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val midi = File(context.cacheDir, "midi-theory.mid")
        midi.delete()
        (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(text) }
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (midi.exists()) return
            Thread.sleep(50)
        }
        throw AssertionError("the link played nothing")
    }

    private fun openChapter(activity: CourseActivity): RecyclerView {
        waitForRows(waitForView(activity, R.id.recycler)).getChildAt(0).performClick()
        return waitForRows(waitForView(activity, R.id.recyclerView))
    }

    private fun openCourse(): CourseActivity {
        val intent = Intent(context, CourseActivity::class.java)
                .putExtra("course", CourseListItem(EntityId(courseId), "Ear basics", "First steps", null, ListDifficulty.EASY))
        return Robolectric.buildActivity(CourseActivity::class.java, intent).setup().get()
    }

    private fun <T : View> waitForView(activity: CourseActivity, id: Int): T {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            activity.findViewById<T>(id)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no view")
    }

    private fun waitForRows(list: RecyclerView): RecyclerView {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (list.isShown && (list.adapter?.itemCount ?: 0) > 0) {
                list.measure(0, 0)
                list.layout(0, 0, 480, 4000)
                return list
            }
            Thread.sleep(50)
        }
        throw AssertionError("no rows")
    }

    private fun texts(view: View): String = if (view is TextView) view.text.toString()
        else if (view is ViewGroup) (0 until view.childCount).joinToString("|") { texts(view.getChildAt(it)) } else ""

    /** One chapter: a free exercise, a paid one, one locked until the first scores 80 %, a theory chapter. */
    private fun courseJson(base: Long) = """
        {"checksum": "c$base",
         "course": {"id": $base, "courseId": "basics", "name": "Ear basics", "description": "First steps",
                    "difficulty": "EASY", "paid": false, "index": 0,
                    "chapters": [{"id": ${base + 1}, "chapterId": "ch-1", "name": "Intervals", "description": "Hear the distance",
                                  "paid": false, "items": [
                      {"id": ${base + 11}, "itemId": "a", "type": "EXERCISE", "exerciseId": ${base + 51}},
                      {"id": ${base + 12}, "itemId": "b", "type": "EXERCISE", "exerciseId": ${base + 52}},
                      {"id": ${base + 13}, "itemId": "c", "type": "EXERCISE", "exerciseId": ${base + 53},
                       "dependency": "a", "dependencyMinimumScore": 0.8},
                      {"id": ${base + 14}, "itemId": "d", "type": "THEORY_CHAPTER", "theoryTitle": "About intervals",
                       "theoryPath": "intervals"}]}]},
         "musicExercises": [
           {"id": ${base + 51}, "name": "Thirds", "category": 1, "unitIds": ["1", "2"], "questionsCount": 10, "direction": 4},
           {"id": ${base + 52}, "name": "Fifths", "category": 1, "unitIds": ["1", "2"], "questionsCount": 10, "direction": 4,
            "paid": true},
           {"id": ${base + 53}, "name": "Thirds again", "category": 1, "unitIds": ["1", "2"], "questionsCount": 10,
            "direction": 4}]}
    """.trimIndent()
}
