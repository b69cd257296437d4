package com.obraria.musiciankit.pearlets.pitchtrainers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obraria.musiciankit.R
import com.obraria.musiciankit.StartRun
import navigation.AppNavigatorImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowDialog

/** The pitch trainer's range rows (config screen -> InstrumentRangeListFragment -> range selectors). */
@RunWith(RobolectricTestRunner::class)
class RalmeRenRangeTest {

    /**
     * The config screen's range row opens the range list (general presets and the instrument's own ranges); its create row
     * opens the piano range selector, whose Save names and stores a custom range that the list then shows.
     */
    @Test
    fun customPianoRangeIsSavedToTheRangeList() {
        val trainer = openTrainer { AppNavigatorImpl().openRalmeRen(it) }
        val nav = nav(trainer)
        idle { StartRun.texts(trainer).size > 4 }
        var row = StartRun.find(trainer.window.decorView, "Default range")!!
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
        idle { nav.currentDestination!!.id == R.id.rangeListDestination && StartRun.find(trainer.window.decorView, name) != null }
        val texts = StartRun.texts(trainer)
        println("SAVED " + texts)
        assertEquals(R.id.rangeListDestination, nav.currentDestination!!.id)
        assertTrue(texts.toString(), texts.contains(name))
    }
}
