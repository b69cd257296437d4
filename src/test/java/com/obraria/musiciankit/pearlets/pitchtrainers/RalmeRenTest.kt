package com.obraria.musiciankit.pearlets.pitchtrainers

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import androidx.core.app.NavUtils
import androidx.navigation.fragment.NavHostFragment
import app.cleanup.CleanupJobs
import app.instrument.InstrumentRepository
import app.instrument.storage.RalmeRenPreferences
import app.settings.AppPrefs
import app.instrument.storage.TrainerPreferencesKt.getRalmeRenPreferences
import com.obraria.musiciankit.R
import com.obraria.musiciankit.StartRun
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity
import kotlinx.coroutines.runBlocking
import navigation.AppNavigatorImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The pitch trainer as the exercise list opens it (AppNavigatorImpl.openRalmeRen): the
 * configuration screen's Next starts the pitch game.
 */
@RunWith(RobolectricTestRunner::class)
class RalmeRenTest {

    @Test
    fun configStartsGame() {
        val trainer = openTrainer { AppNavigatorImpl().openRalmeRen(it) }
        assertEquals(R.id.mainFragment, nav(trainer).currentDestination!!.id)
        pressNext(trainer)
        println("GAME " + StartRun.texts(trainer))
        assertEquals(true, StartRun.texts(trainer).contains("Question 1 of 20"))
        assertEquals(R.id.ralmeRenDestination, nav(trainer).currentDestination!!.id)
    }

    /**
     * The app's data cleanup (run at start, then weekly) purges old answers and leaves the timed trainer's settings as
     * they were: the timed config still lists its penalty time (it wrote a date there, which no option matched).
     */
    @Test
    fun cleanupKeepsTheTimedSettings() {
        val app = RuntimeEnvironment.getApplication()
        runBlocking { getRalmeRenPreferences(app).updateData { RalmeRenPreferences.getDefaultInstance().toBuilder().setUsesTimer(true).build() } }
        try {
            AppPrefs.DataCleanupPrefs.setLastDataCleanup(app, 0L)   // due
            runBlocking { CleanupJobs(app).runCleanup() }
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            AppNavigatorImpl().openRalmeRen(host)
            val trainer = Robolectric.buildActivity(RalmeRenActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            var i = 0
            while (i++ < 30 && !StartRun.texts(trainer).contains("Penalty time")) {   // the last row
                Thread.sleep(100)
                ShadowLooper.idleMainLooper()
                trainer.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!.scrollToPosition(6)
                ShadowLooper.idleMainLooper()
            }
            val texts = StartRun.texts(trainer)
            assertEquals(texts.toString(), "0 s", texts[texts.indexOf("Penalty time") + 1])
        } finally {
            runBlocking { getRalmeRenPreferences(app).updateData { RalmeRenPreferences.getDefaultInstance() } }
        }
    }

    /** The config screen's menu item opens the statistics of the current trainer type (RalmeRenStatisticsFragment). */
    @Test
    fun configMenuOpensStatistics() {
        val trainer = openTrainer { AppNavigatorImpl().openRalmeRen(it) }
        shadowOf(trainer).clickMenuItem(R.id.statistics)
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.ralmeRenStatisticsDestination, nav(trainer).currentDestination!!.id)
    }

    /**
     * The config screen's up arrow navigates up to the trainer's parent, the dashboard (the manifest named none, so
     * NavUtils threw). Robolectric's system leaves the navigation itself undone.
     */
    @Test
    fun configUpArrowGoesToTheDashboard() {
        val trainer = openTrainer { AppNavigatorImpl().openRalmeRen(it) }
        shadowOf(trainer).clickMenuItem(android.R.id.home)
        assertEquals(DashboardActivity::class.java.name, NavUtils.getParentActivityName(trainer))
    }

    /** In the month's statistics the user picks the last day, then switches to the week: the app goes on (that day's index, past the week's eight, threw). */
    @Test
    fun statisticsSwitchToWeekAfterPickingAMonthDay() {
        val trainer = openTrainer { AppNavigatorImpl().openRalmeRen(it) }
        shadowOf(trainer).clickMenuItem(R.id.statistics)
        ShadowLooper.idleMainLooper()
        shadowOf(trainer).clickMenuItem(R.id.showMonth)
        idle { false }
        val graph = trainer.findViewById<View>(R.id.statisticsGraph)!!
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            graph.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, graph.width - 1f, graph.height / 2f, 0))
        }
        ShadowLooper.idleMainLooper()
        var crash: Throwable? = null
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }   // where a device stops the app
        try {
            shadowOf(trainer).clickMenuItem(R.id.showWeek)
            idle { false }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null)
        }
        assertEquals(null, crash)
    }
}

/**
 * The trainer as the exercise list opens it (open: the AppNavigatorImpl call), from the default settings (a DataStore that
 * outlasts a test) with the piano (other tests select others).
 */
internal fun openTrainer(open: (Activity) -> Unit): RalmeRenActivity {
    runBlocking { getRalmeRenPreferences(RuntimeEnvironment.getApplication()).updateData { RalmeRenPreferences.getDefaultInstance() } }
    runBlocking { InstrumentRepository(RuntimeEnvironment.getApplication()).showInstrument(EntityId(0L)) }
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    open(host)
    return Robolectric.buildActivity(RalmeRenActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
}

/** Presses the config screen's Next until the game shows (Next works once the config has loaded). */
internal fun pressNext(trainer: RalmeRenActivity) {
    var i = 0
    while (i++ < 30 && nav(trainer).currentDestination!!.id == R.id.mainFragment) {
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()
        trainer.findViewById<View>(R.id.actionButton)!!.performClick()
        ShadowLooper.idleMainLooper()
    }
}

internal fun nav(trainer: RalmeRenActivity) =
    (trainer.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

/** The screen the trainer shows now (the nav host's current fragment). */
internal fun shown(trainer: RalmeRenActivity) =
    (trainer.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

/** Idles the main looper until the condition holds, for about a second at most. */
internal fun idle(until: () -> Boolean) {
    var i = 0
    while (i++ < 50 && !until()) {
        ShadowLooper.idleMainLooper()
        if (!until()) Thread.sleep(20)
    }
}
