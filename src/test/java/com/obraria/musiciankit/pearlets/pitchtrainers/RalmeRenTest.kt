package com.obraria.musiciankit.pearlets.pitchtrainers

import android.app.Activity
import androidx.navigation.fragment.NavHostFragment
import app.cleanup.CleanupJobs
import app.instrument.storage.RalmeRenPreferences
import app.settings.AppPrefs
import app.instrument.storage.TrainerPreferencesKt.getRalmeRenPreferences
import com.obraria.musiciankit.R
import com.obraria.musiciankit.StartRun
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
        // The trainer's settings live in a DataStore that outlasts a test: start from the defaults.
        runBlocking { getRalmeRenPreferences(RuntimeEnvironment.getApplication()).updateData { RalmeRenPreferences.getDefaultInstance() } }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigatorImpl().openRalmeRen(host)
        val intent = shadowOf(host).nextStartedActivity
        val trainer = Robolectric.buildActivity(RalmeRenActivity::class.java, intent).setup().get()
        val nav = (trainer.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        assertEquals(R.id.mainFragment, nav.currentDestination!!.id)
        var i = 0
        while (i++ < 30 && nav.currentDestination!!.id == R.id.mainFragment) {   // Next works once the config has loaded
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
            trainer.findViewById<android.view.View>(R.id.actionButton)!!.performClick()
            ShadowLooper.idleMainLooper()
        }
        println("GAME " + StartRun.texts(trainer))
        assertEquals(true, StartRun.texts(trainer).contains("Question 1 of 20"))
        assertEquals(R.id.ralmeRenDestination, nav.currentDestination!!.id)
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
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigatorImpl().openRalmeRen(host)
        val trainer = Robolectric.buildActivity(RalmeRenActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val nav = (trainer.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        shadowOf(trainer).clickMenuItem(R.id.statistics)
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.ralmeRenStatisticsDestination, nav.currentDestination!!.id)
    }
}
