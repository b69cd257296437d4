package com.obraria.musiciankit.pearlets.pitchtrainers

import android.Manifest
import androidx.lifecycle.ViewModelProvider
import app.instrument.storage.SingingTrainerPreferences
import app.instrument.storage.TrainerPreferencesKt.getSingingTrainerPreferences
import com.obraria.musiciankit.R
import com.obraria.musiciankit.StartRun
import com.obraria.musiciankit.exercise.ExerciseStart
import com.obraria.musiciankit.pearlets.pitchtrainers.singing.SingingTrainerState
import com.obraria.musiciankit.pearlets.pitchtrainers.singing.SingingTrainerViewModel
import kotlinx.coroutines.runBlocking
import navigation.AppNavigatorImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo

/** The note-singing trainer (exercise list -> AppNavigatorImpl.openRalmeRenAlt), scored from the microphone. */
@RunWith(RobolectricTestRunner::class)
class RalmeRenSingingTest {

    @Volatile private var hz = 0.0

    /** The trainer plays a note; the microphone (a sine at that note) sings it back; the answer is judged right. */
    @Test
    fun sungNoteIsScored() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(300, 0) }
        ExerciseStart.sing { hz }   // silent (0 Hz) until the question note is known
        try {
            runBlocking { getSingingTrainerPreferences(app).updateData { SingingTrainerPreferences.getDefaultInstance() } }   // SettingsRepositoryTest stores 12 questions, not an option here
            val trainer = openTrainer { AppNavigatorImpl().openRalmeRenAlt(it) }
            pressNext(trainer)
            assertEquals(R.id.noteSingingDestination, nav(trainer).currentDestination!!.id)
            val model = ViewModelProvider(shown(trainer))[SingingTrainerViewModel::class.java]
            // The question note plays (the stand-in player reports its end), then the microphone hears that note sung.
            val end = System.currentTimeMillis() + 15000
            while (System.currentTimeMillis() < end && model.state.value?.currentQuestion?.state !is SingingTrainerState.Evaluating) {
                shadowOf(trainer.mainLooper).idleFor(java.time.Duration.ofMillis(100))
                model.state.value?.currentQuestion?.let { hz = 440.0 * Math.pow(2.0, (it.note.toMidi() - 69) / 12.0) }
                Thread.sleep(30)
            }
            val question = model.state.value!!.currentQuestion!!
            val texts = StartRun.texts(trainer)
            println("SUNG " + question.state + " " + texts)
            assertTrue(question.state.toString(), (question.state as SingingTrainerState.Evaluating).correct)
            assertTrue(texts.toString(), texts.containsAll(listOf("Question 1 of 20", "Next")))
        } finally {
            ShadowAudioRecord.clearSource()
        }
    }
}
