package com.obraria.musiciankit.pearlets.pitchtrainers

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.instrument.InstrumentRepository
import app.instrument.storage.RalmeRenPreferences
import com.obraria.musiciankit.model.EntityId
import app.instrument.storage.TrainerPreferencesKt.getRalmeRenPreferences
import com.obraria.musiciankit.R
import com.obraria.musiciankit.StartRun
import kotlinx.coroutines.runBlocking
import navigation.AppNavigatorImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowDialog

/** The pitch trainer's range rows (config screen -> InstrumentRangeListFragment -> range selectors). */
@RunWith(RobolectricTestRunner::class)
class RalmeRenRangeTest {

    private fun idle(until: () -> Boolean) {
        var i = 0
        while (i++ < 50 && !until()) {
            ShadowLooper.idleMainLooper()
            if (!until()) Thread.sleep(20)
        }
    }

    private fun find(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * The config screen's range row opens the range list (general presets and the instrument's own ranges); its create row
     * opens the piano range selector, whose Save names and stores a custom range that the list then shows.
     */
    @Test
    fun customPianoRangeIsSavedToTheRangeList() {
        runBlocking { getRalmeRenPreferences(RuntimeEnvironment.getApplication()).updateData { RalmeRenPreferences.getDefaultInstance() } }
        runBlocking { InstrumentRepository(RuntimeEnvironment.getApplication()).showInstrument(EntityId(0L)) }   // the piano (other tests select others)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigatorImpl().openRalmeRen(host)
        val trainer = Robolectric.buildActivity(RalmeRenActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val nav = (trainer.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        idle { StartRun.texts(trainer).size > 4 }
        var row = find(trainer.window.decorView, "Default range")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        idle { nav.currentDestination!!.id == R.id.rangeListDestination && "Number of questions" !in StartRun.texts(trainer) }
        idle { false }
        val list = trainer.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        assertEquals(listOf("Ranges", "General ranges", "Standard ranges", "Extended ranges", "Piano ranges"), StartRun.texts(trainer).take(5))
        val create = list.getChildAt(list.adapter!!.itemCount - 1)
        create.performClick()
        idle { nav.currentDestination!!.id != R.id.rangeListDestination }
        assertEquals(R.id.pianoRangeDestination, nav.currentDestination!!.id)
        idle { trainer.findViewById<View>(R.id.stop_button) != null }
        trainer.findViewById<View>(R.id.stop_button)!!.performClick()   // Save asks for the new range's name
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val name = "Range " + System.nanoTime()
        dialog.findViewById<EditText>(R.id.et_range_name)!!.setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle { nav.currentDestination!!.id == R.id.rangeListDestination && find(trainer.window.decorView, name) != null }
        val texts = StartRun.texts(trainer)
        println("SAVED " + texts)
        assertEquals(R.id.rangeListDestination, nav.currentDestination!!.id)
        assertTrue(texts.toString(), texts.contains(name))
    }
}
