package com.obraria.musiciankit.pearlets.pitchtrainers

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.instrument.InstrumentRepository
import app.instrument.SamplePack
import app.instrument.storage.RalmeRenPreferences
import app.instrument.storage.TrainerPreferencesKt.getRalmeRenPreferences
import com.android.billingclient.api.TestPurchases
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.R
import com.obraria.musiciankit.StartRun
import com.obraria.musiciankit.exercise.ExerciseEngineTest
import com.obraria.musiciankit.exercise.ExerciseStart
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.AttemptState
import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.RalmeRenViewModel
import com.obraria.musiciankit.pearlets.pitchtrainers.result.HighScoreStore
import com.obraria.musiciankit.pearlets.pitchtrainers.result.ResultScreenModel
import com.obraria.musiciankit.pearlets.pitchtrainers.view.RoundProgressBarView
import com.obraria.musiciankit.pearlets.samples.model.LorriTor
import com.obraria.musiciankit.views.instrument.MKInstrumentView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.AppNavigatorImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo

/** The pitch game played to its end from the exercise list's entry (AppNavigatorImpl.openRalmeRen). */
@RunWith(RobolectricTestRunner::class)
class RalmeRenGameTest {

    private fun startGame(timed: Boolean = false): RalmeRenActivity {
        val trainer = openTrainer { AppNavigatorImpl().openRalmeRen(it) }
        if (timed) {   // the config's "Timed mode" switch
            idle {   // switched on again should the loading list rebind it unchecked
                val switch = trainer.findViewById<android.widget.CompoundButton>(R.id.trailing_view)
                if (switch != null && !switch.isChecked) switch.performClick()
                StartRun.texts(trainer).contains("Initial time")
            }
        }
        pressNext(trainer)
        assertEquals(R.id.ralmeRenDestination, nav(trainer).currentDestination!!.id)
        return trainer
    }

    /** Answers the current question right: its key is heard, then the same key again. The game's model is returned. */
    private fun answerRight(trainer: RalmeRenActivity): RalmeRenViewModel {
        val model = ViewModelProvider(shown(trainer))[RalmeRenViewModel::class.java]
        val listener = MKInstrumentView::class.java.getDeclaredField("onKeyTouchListener").apply { isAccessible = true }
            .get(trainer.findViewById(R.id.instrument_view)) as MKInstrumentView.OnKeyTouchListener
        idle { model.questionLiveData.value?.currentQuestion?.state is AttemptState.InProgress }
        val key = model.questionLiveData.value!!.currentQuestion.note.toMidi().toInt()
        listener.onKeyDown(key)      // a note is heard ...
        listener.onKeyDown(key)      // ... and the same note again answers
        idle { model.questionLiveData.value!!.currentQuestion.state is AttemptState.Finished }
        return model
    }

    /**
     * Every question answered right (a key heard, then the same key again) through the 20 questions; Show results opens
     * the result screen with 20/20 and, above a stored best of 0, the new high score; Play again starts a new game.
     */
    @Test
    fun gamePlaysToItsResultsAndReplays() {
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(1000, 0) }
        runBlocking { HighScoreStore(RuntimeEnvironment.getApplication()).saveScore(ResultScreenModel.ResultType.PitchUntimed, 0) }
        val trainer = startGame()
        val next = trainer.findViewById<TextView>(R.id.second_button)!!
        var n = 0
        while (n++ < 20) {
            answerRight(trainer)
            if (n == 1) assertTrue(StartRun.texts(trainer).toString(), StartRun.texts(trainer).contains("Question 1 of 20"))
            if (n == 20) assertEquals("Show results", next.text.toString())
            next.performClick()   // Next / Show results
        }
        idle { nav(trainer).currentDestination!!.id == R.id.ralmeRenResultDestination }
        assertEquals(R.id.ralmeRenResultDestination, nav(trainer).currentDestination!!.id)
        idle { !trainer.findViewById<TextView>(R.id.detailValue)?.text.isNullOrEmpty() }
        println("RESULT " + StartRun.texts(trainer))
        assertEquals("20/20", trainer.findViewById<TextView>(R.id.detailValue)!!.text.toString())
        trainer.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        shadowOf(trainer.mainLooper).idleFor(java.time.Duration.ofSeconds(4))   // the counters, then the high score fade in
        assertEquals(1f, trainer.findViewById<View>(R.id.summaryText)!!.alpha)
        val best = runBlocking { HighScoreStore(RuntimeEnvironment.getApplication()).observeScores(ResultScreenModel.ResultType.PitchUntimed).first() }
        assertEquals(trainer.findViewById<TextView>(R.id.footerNote)!!.text.toString(), best.toString())
        trainer.findViewById<View>(R.id.detailActionButton)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.ralmeRenDestination, nav(trainer).currentDestination!!.id)
    }

    /**
     * The timed game: after an answer its Finish button (shown as the game has no question limit) ends the game
     * before the clock runs out; the result screen counts the answered question.
     */
    @Test
    fun timedGameFinishesToItsResults() {
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(1000, 0) }
        val trainer = startGame(timed = true)
        try {
            answerRight(trainer)
            val finish = trainer.findViewById<TextView>(R.id.first_button)!!
            assertEquals(View.VISIBLE, finish.visibility)
            assertEquals("Finish", finish.text.toString())
            finish.performClick()
            idle { !trainer.findViewById<TextView>(R.id.detailValue)?.text.isNullOrEmpty() }
            assertEquals(R.id.ralmeRenResultDestination, nav(trainer).currentDestination!!.id)
            println("TIMED RESULT " + StartRun.texts(trainer))
            assertEquals("1/1", trainer.findViewById<TextView>(R.id.detailValue)!!.text.toString())
        } finally {   // the untimed game again for the other tests
            runBlocking { getRalmeRenPreferences(RuntimeEnvironment.getApplication()).updateData { RalmeRenPreferences.getDefaultInstance() } }
        }
    }

    /** The timed game's countdown ring starts from the full initial time (it took the time passed for its target). */
    @Test
    fun timedGameRingCountsDown() {
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(1000, 0) }
        val trainer = startGame(timed = true)
        try {
            shadowOf(trainer.mainLooper).idleFor(java.time.Duration.ofMillis(500))
            val ring = trainer.findViewById<RoundProgressBarView>(R.id.progressRing)!!
            val used = RoundProgressBarView::class.java.getDeclaredField("targetProgress").apply { isAccessible = true }.getFloat(ring)
            assertTrue(used.toString(), used < 0.5f)
        } finally {
            runBlocking { getRalmeRenPreferences(RuntimeEnvironment.getApplication()).updateData { RalmeRenPreferences.getDefaultInstance() } }
        }
    }

    /** An answered question shows in the trainer type's statistics (config menu -> statistics): today's column lists it. */
    @Test
    fun statisticsShowAPlayedAnswer() {
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(1000, 0) }
        val trainer = startGame()
        val model = answerRight(trainer)
        trainer.onBackPressedDispatcher.onBackPressed()
        idle { nav(trainer).currentDestination!!.id == R.id.mainFragment }
        shadowOf(trainer).clickMenuItem(R.id.statistics)
        idle { nav(trainer).currentDestination!!.id == R.id.ralmeRenStatisticsDestination }
        idle { trainer.findViewById<View>(R.id.statisticsGraph) != null }
        val graph = trainer.findViewById<View>(R.id.statisticsGraph)!!
        val list = trainer.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.statisticsList)!!
        var i = 0
        while (i++ < 50 && (list.adapter?.itemCount ?: 0) == 0) {   // today's column is the last: tap the graph's right end
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            val x = graph.width - 1f
            graph.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 10f, 0))
            graph.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, 10f, 0))
            ShadowLooper.idleMainLooper()
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        println("STATS " + StartRun.texts(trainer))
        assertTrue(StartRun.texts(trainer).contains(model.questionLiveData.value!!.currentQuestion.note.format(true)))
        // A graph too low for even one grid step still draws (the step search divided by zero).
        graph.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY))
        graph.layout(0, 0, 480, 30)
        graph.draw(android.graphics.Canvas())
    }

    /** With the piano's sample pack bought, downloaded and selected, stopping the question's note silences it. */
    @Test
    @Config(shadows = [ExerciseStart.SoundDevice::class])
    fun stopQuestionNoteSilencesTheSamplePack() {
        val app = RuntimeEnvironment.getApplication()
        val instruments = InstrumentRepository(app)
        val pack = LorriTor.findBySku("sample_pack_piano_jazz")
        val file = java.io.File(app.getExternalFilesDir("samples"), pack.fileName)
        runBlocking { instruments.showInstrument(EntityId(0L)) }
        val piano = runBlocking { instruments.loadAll() }
        try {
            TestPurchases.make(pack.sku)
            PromoWindows.getAppComponent(app).billingConnection().startQueryInventory()
            StartRun.until { StartRun.access().hasSku(pack.sku) }
            val zip = ExerciseEngineTest.samplePackZip()   // the finished download (sparse, the zip at its end)
            java.io.RandomAccessFile(file, "rw").use {
                it.setLength(samples.LorriTor.getSizeBytesForSampleRate(pack)); it.seek(it.length() - zip.size); it.write(zip)
            }
            runBlocking { instruments.setSamplePack(piano, SamplePack.JazzPiano) }
            ExerciseStart.SoundDevice.silence()
            val model = ViewModelProvider(shown(startGame()))[RalmeRenViewModel::class.java]
            idle { ExerciseStart.SoundDevice.loudest() > 0 }   // the question's note sounds (for about 0.3 s here) ...
            model.stopQuestionNote()
            Thread.sleep(100)   // the block already mixed
            ExerciseStart.SoundDevice.silence()
            Thread.sleep(400)
            assertEquals(0, ExerciseStart.SoundDevice.loudest())   // ... and stops, not heard again
        } finally {
            runBlocking { instruments.setSamplePack(piano, SamplePack.None) }
            file.delete()
            TestPurchases.reset()
            StartRun.unpaid()
        }
    }
}
