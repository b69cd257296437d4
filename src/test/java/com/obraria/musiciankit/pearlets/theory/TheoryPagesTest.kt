/*
 * Drives the theory screens under Robolectric and checks what they show by flattening their
 * visible text into one string. open() resets the stored onboarding and page preferences, builds
 * the dashboard, reflectively calls its statistics-unit handler with an enum constant found by
 * name, then builds whichever activity the dashboard started, from that same intent. The two tab
 * tests instead store a page under a screen index before building the theory activity directly.
 * The chord test polls until its adapter fills, then lays the list out so a row view exists to
 * read.
 */
package com.obraria.musiciankit.pearlets.theory

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import android.graphics.Color
import app.notation.ActivityQuery
import com.obraria.musiciankit.R
import com.obraria.musiciankit.pearlets.theory.scales.ScalesTheoryActivity
import com.obraria.musiciankit.pearlets.theory.chords.ChordsTheoryActivity
import androidx.recyclerview.widget.RecyclerView
import com.obraria.musiciankit.views.instrument.MKInstrumentView
import app.settings.AppPrefs
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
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

    /**
     * A TextView gives its text only while shown; a ViewGroup joins its children's non-empty
     * results with "|", so hidden or empty views add no separators. Any other view gives an empty
     * string. For example, a group holding a shown "A", a hidden "B" and an image yields just "A".
     */
    private fun texts(view: View): String = if (view is TextView) (if (view.isShown) view.text.toString() else "")
        else if (view is ViewGroup) (0 until view.childCount).map { texts(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString("|") else ""

    private fun open(unit: String): String {
        // Preferences outlive a call, so onboarding is marked seen and pages 0 to 4 are all set
        // back to page 0, giving every unit the same starting state whatever an earlier call
        // stored.
        AppPrefs.GeneralPrefs.setOnboardingSeen(RuntimeEnvironment.getApplication(), true)
        (0..4).forEach { AppPrefs.GeneralPrefs.setTheoryPage(RuntimeEnvironment.getApplication(), it, 0) }
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // The enum class is loaded by its name and its constant matched by name; first throws
        // NoSuchElementException if the name matches none.
        val type = Class.forName("com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType").enumConstants.first { (it as Enum<*>).name == unit }
        DashboardActivity::class.java.methods.first { it.name == "onStatisticsUnitSelected" }.invoke(dashboard, type)
        // The dashboard's handler is expected to start exactly one activity; the !! below fails
        // the test if that intent names no component.
        val started = shadowOf(dashboard).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
        ShadowLooper.idleMainLooper()
        // shortClassName is relative to the package, which is why the checks below expect names
        // starting with ".pearlets".
        return started.component!!.shortClassName + ": " + texts(activity.window.decorView)
    }

    @Test
    fun statisticsUnitsOpenTheirTheory() {
        val intervals = open("INTERVAL")
        // startsWith pins the order of the first visible texts, from the toolbar through the first
        // rows of the list.
        assertTrue(intervals, intervals.startsWith(".pearlets.theory.intervals.IntervalsTheoryActivity: MusicianKit|Theory|Reference|Perfect unison|P1|"))
        assertTrue(intervals, intervals.contains("|Major second|M2|Tones: 1 (2 semitones)|"))
        assertTrue(open("SCALE").startsWith(".pearlets.theory.scales.ScalesTheoryActivity: MusicianKit|Scales|More scales"))
        assertTrue(open("CHORD").endsWith("|Chord list"))
        assertTrue(open("RHYTHM").contains("RhythmTheoryActivity: MusicianKit|Theory|Reference|Quarter rest|Quarter note|"))
    }

    /** The scales page's third tab (the scale trainer, RalleFenFragment): checking a scale draws its notes in green on the instrument. */
    @Test
    fun scaleTrainerShowsTheCheckedScale() {
        // The page is stored before the activity is built, since that is when it reads the
        // preference.
        AppPrefs.GeneralPrefs.setTheoryPage(RuntimeEnvironment.getApplication(), 1, 2)
        val activity = Robolectric.buildActivity(ScalesTheoryActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<ListView>(R.id.listView)!!
        assertTrue(list.count > 0)
        // A freshly built row view stands in for the tapped one, and performItemClick calls the
        // list's item listener for position 0.
        list.performItemClick(list.adapter.getView(0, null, list), 0, list.adapter.getItemId(0))
        ShadowLooper.idleMainLooper()
        // The drawn state is a private field, so it is read through reflection and cast to
        // ActivityQuery to inspect its first step.
        val shown = MKInstrumentView::class.java.getDeclaredField("state").apply { isAccessible = true }
            .get(activity.findViewById(R.id.instrumentView)) as ActivityQuery
        assertEquals(Color.GREEN, shown.steps[0].color)
        assertTrue(shown.steps[0].notes.size > 2)
    }

    /** The chords page's fourth tab (ChordListFragment): each chord of the data with its steps, intervals and notes. */
    @Test
    fun chordListShowsEachChordsSteps() {
        AppPrefs.GeneralPrefs.setTheoryPage(RuntimeEnvironment.getApplication(), 2, 3)
        val activity = Robolectric.buildActivity(ChordsTheoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Polls up to 100 times, 50 ms apart, idling first so results posted to the main thread
        // land; if the adapter stays empty, getChildAt(0) below returns null and the check fails.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (list.adapter!!.itemCount > 0) break
            Thread.sleep(50)
        }
        // Without a measure and layout pass the RecyclerView creates no child views; a 480 by 1600
        // frame makes room for the first row.
        list.measure(0, 0)
        list.layout(0, 0, 480, 1600)
        assertEquals("Major triad (M)|Play ascending|Play descending|Play harmonic|1|Root|C|+ M3|3|Major third|E|+ m3|5|Perfect fifth|G",
            texts(list.getChildAt(0)))
    }
}
