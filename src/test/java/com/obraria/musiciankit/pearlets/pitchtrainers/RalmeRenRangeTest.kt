package com.obraria.musiciankit.pearlets.pitchtrainers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list.holders.PianoOctaveAdapter
import com.obraria.musiciankit.views.instrument.PianoActivityMap
import com.obraria.musiciankit.R
import com.obraria.musiciankit.StartRun
import navigation.AppNavigatorImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import app.instrument.storage.RangePreferencesKt
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import com.obraria.musiciankit.vocal_range_chooser.VocalRangeChooserActivity
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** The pitch trainer's range rows (config screen -> InstrumentRangeListFragment -> range selectors). */
@RunWith(RobolectricTestRunner::class)
class RalmeRenRangeTest {

    /** The range choices are stored per instrument; back to the defaults (they would outlive the test in the JVM). */
    @After
    fun restoreRanges() {
        val app = RuntimeEnvironment.getApplication()
        runBlocking { RangePreferencesKt.getRangeDataStore(app).edit { it.clear() } }
        runBlocking { RangePreferencesKt.getSingingRangeDataStore(app).edit { it.clear() } }
    }

    /** The range list's "Extended ranges" row (the range limited to the vocal range) is chosen; Next starts the game with it. */
    @Test
    fun extendedRangeStartsTheGame() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val trainer = openTrainer { AppNavigatorImpl().openRalmeRen(it) }
        val nav = nav(trainer)
        idle { StartRun.texts(trainer).size > 4 }
        var row = StartRun.row(trainer.window.decorView, "Default range")!!
        row.performClick()
        idle { nav.currentDestination!!.id == R.id.rangeListDestination && StartRun.find(trainer.window.decorView, "Extended ranges") != null }
        row = StartRun.row(trainer.window.decorView, "Extended ranges")!!
        row.performClick()
        idle { (row.findViewById<android.widget.CompoundButton>(R.id.radioButton))?.isChecked == true }
        row = StartRun.row(trainer.window.decorView, "Extended ranges")!!   // the row as bound now
        val accessory = row.findViewById<View>(R.id.imageButton)!!   // the row shows an accessory that opens the vocal range chooser
        assertTrue(accessory.isShown)
        accessory.performClick()
        assertEquals(VocalRangeChooserActivity::class.java.name, Shadows.shadowOf(trainer).nextStartedActivity.component!!.className)
        nav.popBackStack()
        idle { "Number of questions" in StartRun.texts(trainer) && "Default range" !in StartRun.texts(trainer) }
        assertEquals(R.id.mainFragment, nav.currentDestination!!.id)
        assertTrue(StartRun.texts(trainer).toString(), "Default range" !in StartRun.texts(trainer))   // the stored choice is read back
        pressNext(trainer)
        assertEquals(R.id.ralmeRenDestination, nav.currentDestination!!.id)
        idle { trainer.findViewById<View>(R.id.instrument_view) != null }
        assertTrue(trainer.findViewById<View>(R.id.instrument_view)!!.isShown)
    }

    /**
     * The config screen's range row opens the range list (general presets and the instrument's own ranges); its create row
     * opens the piano range selector, whose Save names and stores a custom range that the list then shows.
     */
    @Test
    fun customPianoRangeIsSavedToTheRangeList() {
        val trainer = openTrainer { AppNavigatorImpl().openRalmeRen(it) }
        val nav = nav(trainer)
        idle { StartRun.texts(trainer).size > 4 }
        var row = StartRun.row(trainer.window.decorView, "Default range")!!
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

    /** The piano range selector's octave switches: the first map inserts each of the six rows once. */
    @Test
    fun octaveRowsAreInsertedOnce() {
        val adapter = PianoOctaveAdapter { _, _ -> }
        var inserted = 0
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += itemCount }
        })
        adapter.setPianoMap(PianoActivityMap.standard())
        assertEquals(adapter.itemCount, inserted)
    }
}
