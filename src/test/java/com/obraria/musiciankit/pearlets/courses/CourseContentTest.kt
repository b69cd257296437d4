package com.obraria.musiciankit.pearlets.courses

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.course2.Course
import com.obraria.musiciankit.R
import app.allevik.ExerciseRequest
import app.core.IntentExtraKeys
import com.obraria.musiciankit.StartRun
import com.obraria.musiciankit.exercise.ExerciseStart
import com.obraria.musiciankit.exercise.ExerciseStart.settle
import com.obraria.musiciankit.pearlets.scorescreen.ExerciseScoreActivity
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.database.entities.CourseDifficulty
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.exercise.ExerciseActivity
import com.obraria.musiciankit.pearlets.courses.model.CourseListItem
import com.obraria.musiciankit.pearlets.courses.theory.CourseTheoryChapterFragment
import com.obraria.musiciankit.pearlets.courses.theory.PerfectEarLinkPlugin
import androidx.lifecycle.ViewModelProvider
import app.viewmodel2.ProgressViewModel
import app.purchase.dialog.FullPackDialogFragment
import java.io.File
import com.obraria.musiciankit.ContentServer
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
 * it and shows its chapters; a chapter shows its tasks; a theory chapter its markdown; a finished
 * exercise records the chapter's progress and the score screen offers the next item and goes back to the course.
 */
@RunWith(RobolectricTestRunner::class)
class CourseContentTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: MockWebServer
    private var courseId = 0L
    private val held = mutableMapOf<String, List<ContentValues>>()

    @Before
    fun serveCourse() {
        StartRun.awaitAppData(context)   // the app's start has seeded Room before the course is imported
        val insert = Thread {
            courseId = PerfectEarDatabase.getInstance(context).courseDao.insertCourse(
                    Course(null, "Ear basics", null, "basics", "First steps", serverId = 7, difficulty = CourseDifficulty.EASY))
        }
        insert.start(); insert.join()
        // The account owns nothing (other tests may leave purchases in the database; put back after).
        val db = PerfectEarDatabase.getInstance(context).openHelper.writableDatabase
        for (table in listOf("iab_products", "product_state")) {
            held[table] = db.query("select * from $table").use { c ->
                List(c.count) { c.moveToNext(); ContentValues().also { DatabaseUtils.cursorRowToContentValues(c, it) } }
            }
            db.execSQL("delete from $table")
        }
        server = ContentServer.start(context, "/appApi/v1/course", courseJson(courseId * 100))
    }

    @After
    fun stopServer() {
        server.shutdown()
        val db = PerfectEarDatabase.getInstance(context).openHelper.writableDatabase
        held.forEach { (table, rows) -> rows.forEach { db.insert(table, SQLiteDatabase.CONFLICT_REPLACE, it) } }
    }

    @Test
    fun downloadedCourseShowsItsChapters() {
        val activity = openCourse()
        val rows = waitForRows(waitForView(activity, R.id.recycler))
        assertEquals("/appApi/v1/course?courseId=7&version=1", ContentServer.take(server, "/appApi/v1/course", 10000)!!.path)
        assertEquals("Hear the distance between two notes|Chapter 1|0%|Intervals", texts(rows.getChildAt(0)))
    }

    @Test
    fun chapterTasksShowLockStateAndPaywallAndStartTheirExercise() {
        val activity = openCourse()
        val tasks = openChapter(activity)
        assertEquals("|||Exercise 1|Thirds", texts(tasks.getChildAt(0)))
        assertEquals("|Theory|About intervals", texts(tasks.getChildAt(3)))

        // The second waits for the first.
        tasks.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Complete Exercise 1 first", ShadowToast.getTextOfLatestToast())
        // The paid exercise opens the full-pack paywall (the account owns nothing).
        tasks.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        val shown = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        assertTrue(shown.any { it is FullPackDialogFragment })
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
        // No media decoder here: MediaPlayer takes any MIDI file as one second long.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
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

        // Its perfectear: link sends the play request for the interval it names; the chapter's
        // fragment hears it and its player renders the interval as a MIDI file.
        // The fragment's player writes into its view model's application (in this JVM the view model
        // factory may hold an earlier test's application).
        val theory = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .first { it is CourseTheoryChapterFragment }
        val player = ViewModelProvider(theory)[ProgressViewModel::class.java].getApplication<android.app.Application>()
        val midi = File(player.cacheDir, "midi-theory.mid")
        midi.delete()
        val heard = mutableListOf<String>()
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { heard.add(i.dataString!!) }
        }, PerfectEarLinkPlugin.createIntentFilter())
        (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(text) }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("perfectear://interval/ascending/C4/m3"), heard)
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (midi.exists()) return
            Thread.sleep(50)
        }
        throw AssertionError("the link played nothing")
    }

    @Test
    fun finishedExerciseRecordsProgressAndOffersTheNextItem() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // "Thirds" asks only minor thirds, so the run is perfect: the iOS banner (shown once) was shown before.
        app.settings.AppPrefs.DialogPrefs.setDialogNotShown(context, "ios-banner-dialog", true)
        val course = openCourse()
        openChapter(course).getChildAt(0).performClick()
        var exercise: Activity? = null
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (shadowOf(course).peekNextStartedActivity() != null) { exercise = StartRun.follow(course); break }
            Thread.sleep(50)
        }
        // The quiz as ExerciseBrowseTest plays it: every question answered "Minor third".
        val action = exercise!!.findViewById<View>(R.id.actionButton)!!
        for (i in 0 until 100) { if (action.isEnabled) break; settle(1) }
        action.performClick()
        settle(40)
        ExerciseStart.answerAll(exercise, "Minor third")
        val score = StartRun.follow(exercise)
        assertEquals(ExerciseScoreActivity::class.java, score.javaClass)
        // The next item of the chapter is offered (its dependency, the exercise just done, is met):
        // the score screen's button opens it.
        var next: Intent? = null
        for (i in 0 until 100) {
            score.findViewById<View>(R.id.retry_button)!!.performClick()
            settle(1)
            next = shadowOf(score).nextStartedActivity
            if (next != null) break
        }
        assertEquals("Thirds again", next!!.getParcelableExtra<ExerciseRequest>(IntentExtraKeys.EXERCISE_EXTRA)!!.exerciseItem!!.name)
        // Back goes back to the course's menu (the course screen, the screens above it closed).
        score.onBackPressed()
        val back = shadowOf(score).nextStartedActivity
        assertEquals(CourseActivity::class.java.name, back.component!!.className)
        assertEquals("OPEN_MENU", back.action)
        // The chapter's progress is recorded: one of its three exercises is done.
        course.onBackPressedDispatcher.onBackPressed()
        val chapters = waitForRows(waitForView(course, R.id.recycler))
        for (i in 0 until 100) { if (texts(chapters.getChildAt(0)).contains("|33%|")) break; settle(1); chapters.layout(0, 0, 480, 4000) }
        assertEquals("Hear the distance between two notes|Chapter 1|33%|Intervals", texts(chapters.getChildAt(0)))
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


    /** One chapter: a free exercise, one locked until the first is done, a paid one, a theory chapter. */
    private fun courseJson(base: Long) = """
        {"checksum": "c$base",
         "course": {"id": $base, "courseId": "basics", "name": "Ear basics", "description": "First steps",
                    "difficulty": "EASY", "paid": false, "index": 0,
                    "chapters": [{"id": ${base + 1}, "chapterId": "ch-1", "name": "Intervals", "description": "Hear the distance",
                                  "paid": false, "items": [
                      {"id": ${base + 11}, "itemId": "a", "type": "EXERCISE", "exerciseId": ${base + 51}},
                      {"id": ${base + 12}, "itemId": "c", "type": "EXERCISE", "exerciseId": ${base + 53}, "dependency": "a"},
                      {"id": ${base + 13}, "itemId": "b", "type": "EXERCISE", "exerciseId": ${base + 52}},
                      {"id": ${base + 14}, "itemId": "d", "type": "THEORY_CHAPTER", "theoryTitle": "About intervals",
                       "theoryPath": "intervals"}]}]},
         "musicExercises": [
           {"id": ${base + 51}, "name": "Thirds", "category": 1, "unitIds": ["1"], "questionsCount": 10, "direction": 4},
           {"id": ${base + 52}, "name": "Fifths", "category": 1, "unitIds": ["1", "2"], "questionsCount": 10, "direction": 4,
            "paid": true},
           {"id": ${base + 53}, "name": "Thirds again", "category": 1, "unitIds": ["1", "2"], "questionsCount": 10,
            "direction": 4}]}
    """.trimIndent()
}

/** The texts of view's tree, joined by "|" (a view without text gives an empty part). */
internal fun texts(view: View): String = if (view is TextView) view.text.toString()
    else if (view is ViewGroup) (0 until view.childCount).joinToString("|") { texts(view.getChildAt(it)) } else ""
