package com.obraria.musiciankit.pearlets.dashboard.dailies

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.text.format.DateUtils
import app.di2.AppComponentFactory
import app.session.data.RoomAttemptWriter
import app.settings.AppPrefs
import com.obraria.musiciankit.R
import com.obraria.musiciankit.StartRun
import com.obraria.musiciankit.localdata.LoadDataManager
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import statistics.StatisticsAnswerEntry
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Daily exercises: the app's start schedules the generator job every 6 hours, kept over reboots; a run
 * after recent answers saves today's daily exercise and notifies it; the notification opens the dashboard
 * at its daily destination, which shows the daily's card.
 */
@RunWith(RobolectricTestRunner::class)
class DailyGeneratorJobServiceTest {

    @Test
    fun dailyIsGeneratedNotifiedAndShownOnTheDashboard() {
        val app = RuntimeEnvironment.getApplication()
        val job = app.getSystemService(JobScheduler::class.java)!!.getPendingJob(22)
        assertNotNull(job)
        assertEquals(DailyGeneratorJobService::class.java.name, job!!.service.className)
        assertEquals(TimeUnit.HOURS.toMillis(6), job.intervalMillis)
        assertTrue(job.isPersisted)

        AppPrefs.PelleRelPrefs.setDailyExercisesNotifications(app, true)
        // the framework's clock (DateUtils.isToday) starts at 1970 in Robolectric; the app stamps real time
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()))
        runBlocking(Dispatchers.IO) {
            LoadDataManager(app).load()
            // recent answers of chord identification (exercise 103, units 7 and 8), half of them wrong
            RoomAttemptWriter(app).record("daily-test", true, listOf(7L, 8L, 7L, 8L).mapIndexed { i, unit ->
                StatisticsAnswerEntry(EntityId(103L), 3, EntityId(unit), EntityId(7L), System.currentTimeMillis(),
                    i < 2, 1000L, null, emptyList())
            })
        }

        assertTrue(StartRun.runJob(job))

        val daily = runBlocking(Dispatchers.IO) { AppComponentFactory.instance.createComponent(app).scoreRenderer.latestPelleRel() }
        assertNotNull(daily)
        assertTrue(DateUtils.isToday(daily!!.timestamp))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)!!).getNotification(12)
        assertNotNull(notification)

        // the notification opens the dashboard at its daily destination, which shows the daily's card
        AppPrefs.GeneralPrefs.setOnboardingSeen(app, true)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java,
            shadowOf(notification.contentIntent).savedIntent).setup().get()
        val navHost = dashboard.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        assertEquals(R.id.pelleRelDestination, navHost.navController.currentDestination!!.id)
        StartRun.settle()
        assertTrue(StartRun.texts(dashboard).toString(), StartRun.texts(dashboard).contains(app.getString(R.string.daily_exercises_card_title)))
    }
}
