package com.obraria.musiciankit.pearlets.theory

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.settings.AppPrefs
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The dashboard's statistics unit pages open the theory of their unit (DashboardActivity.onStatisticsUnitSelected).
 */
@RunWith(RobolectricTestRunner::class)
class TheoryPagesTest {

    private fun texts(view: View): String = if (view is TextView) (if (view.isShown) view.text.toString() else "")
        else if (view is ViewGroup) (0 until view.childCount).map { texts(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString("|") else ""

    private fun open(unit: String): String {
        AppPrefs.GeneralPrefs.setOnboardingSeen(RuntimeEnvironment.getApplication(), true)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val type = Class.forName("com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType").enumConstants.first { (it as Enum<*>).name == unit }
        DashboardActivity::class.java.methods.first { it.name == "onStatisticsUnitSelected" }.invoke(dashboard, type)
        val started = shadowOf(dashboard).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
        ShadowLooper.idleMainLooper()
        return started.component!!.shortClassName + ": " + texts(activity.window.decorView)
    }

    @Test
    fun statisticsUnitsOpenTheirTheory() {
        val intervals = open("INTERVAL")
        assertTrue(intervals, intervals.startsWith(".pearlets.theory.intervals.IntervalsTheoryActivity: MusicianKit|Theory|Reference|Perfect unison|P1|"))
        assertTrue(intervals, intervals.contains("|Major second|M2|Tones count: 1 (2 Semitones count)|"))
        assertTrue(open("SCALE").startsWith(".pearlets.theory.scales.ScalesTheoryActivity: MusicianKit|Scales main tab title"))
        assertTrue(open("CHORD").endsWith("|Chord list title"))
        assertTrue(open("RHYTHM").contains("RhythmTheoryActivity: MusicianKit|Theory|Reference|Rhythm simple rest|Rhythm simple quarter|"))
    }
}
