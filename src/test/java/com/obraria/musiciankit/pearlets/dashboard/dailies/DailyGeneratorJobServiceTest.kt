package com.obraria.musiciankit.pearlets.dashboard.dailies

import android.Manifest
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.pm.PackageManager
import android.text.format.DateUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.obraria.musiciankit.exercise.ExerciseStart
import com.obraria.musiciankit.pearlets.scorescreen.ExerciseScoreActivity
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import statistics.StatisticsAnswerEntry
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Daily exercises: the app's start schedules the generator job every 6 hours, kept over reboots; a run
 * after recent answers saves today's daily exercise and notifies it; the notification opens the dashboard
 * at its daily destination, which shows the daily's card; the daily exercise done, its score screen asks for
 * the notification permission.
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
            // recent answers of chord identification alone (exercise 103, units 7 and 8), half of them wrong; the
            // answers other tests played in this JVM would let the job pick another category
            com.obraria.musiciankit.database.PerfectEarDatabase.getInstance(app).openHelper.writableDatabase.execSQL("delete from answers_stats")
            RoomAttemptWriter(app).record("daily-test", true, listOf(7L, 8L, 7L, 8L).mapIndexed { i, unit ->
                StatisticsAnswerEntry(EntityId(103L), 3, EntityId(unit), EntityId(7L), System.currentTimeMillis(),
                    i < 2, 1000L, null, emptyList())
            })
        }

        assertTrue(StartRun.runJob(job))

        val daily = runBlocking(Dispatchers.IO) { AppComponentFactory.instance.createComponent(app).pelleRelRepository.latestPelleRel() }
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

        // the card opens the daily exercise; once it is done, the score screen asks whether the daily
        // reminder may notify: OK asks the system, and a refusal turns the notifications off
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }   // no media decoder here
        val list = dashboard.findViewById<RecyclerView>(R.id.list)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 8000)
        var card = StartRun.find(list, app.getString(R.string.daily_exercises_card_title))
        while (card.parent !== list) card = card.parent as View
        card.performClick()
        for (i in 0 until 100) { if (shadowOf(dashboard).peekNextStartedActivity() != null) break; ExerciseStart.settle(1) }
        val exercise = StartRun.follow(dashboard)
        val action = exercise.findViewById<View>(R.id.actionButton)!!
        for (i in 0 until 100) { if (action.isEnabled) break; ExerciseStart.settle(1) }
        action.performClick()
        ExerciseStart.settle(20)
        val score = Robolectric.buildActivity(ExerciseScoreActivity::class.java, ExerciseStart.answerAll(exercise, "Major triad")).setup().get()
        ExerciseStart.settle(2)
        val ask = score.supportFragmentManager.findFragmentByTag("daily_notification_dialog") as DialogFragment
        (ask.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ExerciseStart.settle(1)
        val request = shadowOf(score).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        score.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertFalse(AppPrefs.PelleRelPrefs.isDailyExercisesNotifications(app))
        ExerciseStart.close(score)
        ExerciseStart.close(exercise)
    }

    /** The start's cleanup (intervalDao) drops a daily exercise left without units together with the daily rows naming it. */
    @Test
    fun corruptedDailyIsCleanedUpWithItsDailyRows() {
        StartRun.awaitAppData(RuntimeEnvironment.getApplication())   // the app's start has loaded its data
        val database = com.obraria.musiciankit.database.PerfectEarDatabase.getInstance(RuntimeEnvironment.getApplication())
        val db = database.openHelper.writableDatabase
        db.execSQL("insert into exercise (name, category, ord, is_custom, questions_count, flags, paid, loaded, preferred_tempo, autogenerated_type, common_root) values ('Broken daily', 0, 0, 0, 10, 0, 0, 1, 0, 'DAILY', 0)")
        val exerciseId = db.query("select max(_id) from exercise").use { it.moveToFirst(); it.getLong(0) }
        db.execSQL("insert into daily_exercise (timestamp_generated, finished, dismissed, exercise_id) values (0, 0, 0, ?)", arrayOf(exerciseId))
        val cleanup = Thread { database.dailyCleanupDao.execute() }
        cleanup.start(); cleanup.join()
        assertEquals(0L, db.query("select count(*) from daily_exercise where exercise_id = $exerciseId").use { it.moveToFirst(); it.getLong(0) })
        assertEquals(0L, db.query("select count(*) from exercise where _id = $exerciseId").use { it.moveToFirst(); it.getLong(0) })
    }
}
