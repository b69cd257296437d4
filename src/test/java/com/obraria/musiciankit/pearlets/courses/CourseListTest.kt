package com.obraria.musiciankit.pearlets.courses

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.course2.Course
import app.settings.AppPrefs
import com.obraria.musiciankit.R
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.database.entities.CourseDifficulty
import com.obraria.musiciankit.pearlets.courses.model.CourseListItem
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity
import com.obraria.musiciankit.pearlets.dashboard.DashboardDestinations
import com.obraria.musiciankit.pearlets.dashboard.DashboardTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The dashboard's courses card (DashboardDestinations.studyPlan) shows the stored courses; a tap
 * starts CourseActivity with the course.
 */
@RunWith(RobolectricTestRunner::class)
class CourseListTest {

    @Test
    fun coursesCardListsCoursesAndOpensOne() {
        val context = RuntimeEnvironment.getApplication()
        AppPrefs.GeneralPrefs.setOnboardingSeen(context, true)
        val insert = Thread {
            PerfectEarDatabase.getInstance(context).melodyDao.insertCourse(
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
        assertEquals("Ear basics|First steps|Courses difficulty value: Beginner|0%", texts(row))
        row.performClick()
        val started: Intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(CourseActivity::class.java.name, started.component!!.className)
        assertEquals("Ear basics", started.getParcelableExtra<CourseListItem>("course")!!.title)
    }
}
