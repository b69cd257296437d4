package com.obraria.musiciankit.pearlets.courses

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.course2.Course
import app.home.cards.HomeCard
import app.listbinding.ModelListAdapter
import app.settings.AppPrefs
import com.obraria.musiciankit.ContentServer
import com.obraria.musiciankit.R
import com.obraria.musiciankit.StartRun
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.database.entities.CourseDifficulty
import com.obraria.musiciankit.pearlets.courses.model.CourseListItem
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity
import com.obraria.musiciankit.pearlets.dashboard.DashboardDestinations
import com.obraria.musiciankit.pearlets.dashboard.DashboardTest
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The dashboard's courses card (DashboardDestinations.studyPlan) shows the stored courses; a tap
 * starts CourseActivity with the course. The courses come from the content server at the base URL
 * setting, which the app's start asks for the course definitions.
 */
@RunWith(RobolectricTestRunner::class)
class CourseListTest {

    companion object {
        private lateinit var server: MockWebServer

        /** Up before each test's application starts (Robolectric creates it after @BeforeClass; 8080: the base URL setting's port). */
        @BeforeClass @JvmStatic
        fun serveCourseDefinitions() {
            server = ContentServer.start(8080, "/appApi/v1/coursesDefinitions", """{"courses": [{"id": 7, "courseId": "intervals-course",
                "name": "Interval course", "description": "Intervals step by step", "difficulty": "INTERMEDIATE", "paid": false,
                "index": 9}], "checksum": "definitions-1"}""")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.shutdown()
    }

    /** The start's course sync (data.sync.SyncService) stores the served course and its checksum: the dashboard shows its courses card, whose list holds the course. */
    @Test
    fun startSyncsTheCourseDefinitionsIntoTheCoursesCard() {
        val dashboard = StartRun.dashboard()
        assertEquals("/appApi/v1/coursesDefinitions?version=1", ContentServer.take(server, "/appApi/v1/coursesDefinitions", 10000)!!.path)
        val cards = dashboard.findViewById<RecyclerView>(R.id.list)!!
        for (i in 0 until 30) {   // the stored checksum shows the card
            if ((cards.adapter as ModelListAdapter).models.any { it is HomeCard.GuidedCoursesCard }) break
            StartRun.settle()
        }
        DashboardTest.clickCard(dashboard, HomeCard.GuidedCoursesCard::class.java)
        val rows = dashboard.findViewById<RecyclerView>(R.id.recycler)!!
        var shown = listOf<String>()
        for (i in 0 until 30) {   // the synced course among the stored ones
            rows.measure(0, 0)
            rows.layout(0, 0, 480, 1600)
            shown = (0 until rows.childCount).map { texts(rows.getChildAt(it)) }
            if (shown.contains("Interval course|Intervals step by step|0%|Difficulty: Intermediate")) return
            StartRun.settle()
        }
        throw AssertionError(shown.toString())
    }

    @Test
    fun coursesCardListsCoursesAndOpensOne() {
        val context = RuntimeEnvironment.getApplication()
        AppPrefs.GeneralPrefs.setOnboardingSeen(context, true)
        val insert = Thread {
            PerfectEarDatabase.getInstance(context).courseDao.insertCourse(
                    Course(null, "Ear basics", null, "basics", "First steps", difficulty = CourseDifficulty.EASY))
        }
        insert.start(); insert.join()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        DashboardTest.open(dashboard, DashboardDestinations.studyPlan())

        var rows: RecyclerView? = null
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            rows = dashboard.findViewById(R.id.recycler)
            if (rows != null && rows.adapter!!.itemCount > 0) break
            Thread.sleep(50)
        }
        rows!!.measure(0, 0)
        rows.layout(0, 0, 480, 1600)
        val row = rows.getChildAt(0)
        assertEquals("Ear basics|First steps|0%|Difficulty: Easy", texts(row))
        row.performClick()
        val started: Intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(CourseActivity::class.java.name, started.component!!.className)
        assertEquals("Ear basics", started.getParcelableExtra<CourseListItem>("course")!!.title)
    }
}
