/*
 * Connects a singing game to the UI. It turns the game's state and result flows into LiveData and
 * reacts to its events by playing MIDI notes, toggling a listening flag and playing correct or
 * incorrect sounds. Microphone chunks go to a SingingSampleCollector, which reports an input level
 * and, once a recording is ready, a pitch that is submitted to the game as an attempt. The last
 * recording can be replayed through a static AudioTrack, which is rebuilt for each new recording.
 * startSession must be called once to begin collecting events and to open the first question.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.singing

import android.app.Application
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.audio.chunks.RecordedChunk
import app.domain.AppConfig
import app.music.theory.Note
import app.ralmeren.QuestionFactory
import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import midi.player.AlleVikMidiPlayer
import midi.player.PlaybackEvents
import midi.player.SoundPlayer
import ralmeren.ui2.NoteSingAttempt
import statistics.PitchDetector

class SingingTrainerViewModel(
    context: Application,
    private val instrument: Instrument,
    randomNoteProviderFactory: QuestionFactory,
    config: AppConfig,
    private val midiPlayer: AlleVikMidiPlayer,
    private val feedbackManager: SoundPlayer,
    statisticsTracker: PitchDetector
) : ViewModel() {

    /**
     * The config is cast to AppConfig.Singing, so any other config type throws here. The game runs
     * in viewModelScope, so its coroutines stop when this ViewModel is cleared.
     */
    private val trainer = SingingGameViewModel(
        context = context,
        config = config as AppConfig.Singing,
        randomNoteProvider = randomNoteProviderFactory.createActivityMap(instrument),
        statisticsTracker = statisticsTracker,
        coroutineScope = viewModelScope
    )

    private val stateLiveData = trainer.getState().asLiveData()
    /**
     * filterNotNull means result emits nothing until the game produces a non-null result.
     */
    private val resultLiveData = trainer.getResult().filterNotNull().asLiveData()

    /**
     * This starts false and changes only on StartListening and StopListening events.
     */
    private val listeningFlag = MutableLiveData(false)
    private val listeningLiveData: LiveData<Boolean> = listeningFlag

    /**
     * The level starts at 0 and is updated only by the recorder's level callback.
     */
    private val levelFlag = MutableLiveData(0f)
    private val levelLiveData: LiveData<Float> = levelFlag

    val level get() = levelLiveData
    val result get() = resultLiveData
    val state get() = stateLiveData
    val listening get() = listeningLiveData

    /**
     * This guards startSession, so a second call does not launch a second event collector or skip
     * a question.
     */
    private var started = false

    /**
     * This is replaced on every finished recording and is read only by playSample.
     */
    private var lastRecording: SingingSampleCollector.SampleBuffer? = null
    /**
     * While this is non-null, it holds the data of lastRecording. onRecordingReady releases it, so
     * a stale track is never replayed.
     */
    private var audioTrack: AudioTrack? = null

    /**
     * The recorder reports through two callbacks: setLevel for the input level, and
     * onRecordingReady with the detected pitch and the samples.
     */
    private val recorder = SingingSampleCollector(
        ::setLevel,
        ::onRecordingReady,
    )

    fun finishQuestion() {
        trainer.finishQuestion()
    }

    fun nextQuestion() {
        trainer.startQuestion()
    }

    fun onAudioChunk(note: Int, volume: Int, chunk: RecordedChunk) {
        recorder.onInput(note, volume, chunk)
    }

    fun playCurrentNote() {
        trainer.playCurrentNote()
    }

    /**
     * Once the question note has finished playing, the game moves to listening for the singer's
     * attempt.
     */
    fun onPlaybackComplete() {
        trainer.startListening()
    }

    fun replayQuestion() {
        trainer.replayQuestion()
    }

    fun playSample() {
        // This returns without playing if there is no recording yet or if the recording has a
        // sample rate of -1.
        val recording = lastRecording?.takeIf { it.sampleRate != -1 } ?: return
        playRecording(recording)
    }

    fun startSession() {
        if (!started) {
            started = true
            collectTrainerEvents()
            nextQuestion()
        }
    }

    override fun onCleared() {
        super.onCleared()
        midiPlayer.release()
        feedbackManager.release()
        audioTrack?.stop()
        audioTrack?.release()
        audioTrack = null
    }

    private fun collectTrainerEvents() {
        viewModelScope.launch {
            // Collection runs until viewModelScope is cancelled, and each event is handled in the
            // order it arrives.
            trainer.getEvents().collect { event -> handleEvent(event) }
        }
    }

    private fun handleEvent(event: GameEvent) {
        when (event) {
            is GameEvent.NoneEvent -> Unit
            is GameEvent.PlayNoteEvent -> playQuestion(event)
            is GameEvent.StartListeningEvent -> {
                listeningFlag.value = true
            }
            is GameEvent.StopListeningEvent -> {
                listeningFlag.value = false
            }
            is GameEvent.PlayFeedbackEvent -> {
                if (event.correct) {
                    feedbackManager.playCorrect()
                } else {
                    feedbackManager.playIncorrect()
                }
            }
        }
    }

    private fun playQuestion(event: GameEvent.PlayNoteEvent) = playNote(event.note)
    /**
     * Every question note is scheduled under the same default tag and plays with the instrument's
     * MIDI program.
     */
    private fun playNote(note: Note, tag: String = "singing_trainer_question", velocity: Byte = 2) {
        val playbackEvent = PlaybackEvents.fromNote(
            note.toMidi(),
            instrument.midiInstrument,
            velocity,
            120
        )
        midiPlayer.scheduleItem(tag, playbackEvent)
    }

    private fun createAudioTrack(buffer: SingingSampleCollector.SampleBuffer): AudioTrack {
        val audioTrackAttributes = AudioAttributes.Builder().run {
            setLegacyStreamType(AudioManager.STREAM_MUSIC)
            setUsage(AudioAttributes.USAGE_MEDIA)
            setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)

            build()
        }

        // The buffer size is given in bytes: 2 per 16-bit sample and 4 per float sample. For
        // example, 44100 short samples need 88200 bytes. A static track must receive this full
        // size when it is built.
        return when (buffer) {
            is SingingSampleCollector.SampleBuffer.ShortSampleBuffer -> AudioTrack(
                audioTrackAttributes,
                AudioFormat.Builder().run {
                    setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    setSampleRate(buffer.sampleRate)
                    build()
                },
                buffer.data.size * 2,
                AudioTrack.MODE_STATIC,
                AudioManager.AUDIO_SESSION_ID_GENERATE
            )
            is SingingSampleCollector.SampleBuffer.FloatSampleBuffer -> AudioTrack(
                audioTrackAttributes,
                AudioFormat.Builder().run {
                    setEncoding(AudioFormat.ENCODING_PCM_FLOAT)
                    setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    setSampleRate(buffer.sampleRate)
                    build()
                },
                buffer.data.size * 4,
                AudioTrack.MODE_STATIC,
                AudioManager.AUDIO_SESSION_ID_GENERATE
            )
        }
    }

    private fun playRecording(recording: SingingSampleCollector.SampleBuffer) {
        val track = audioTrack
        // A live track already holds this recording, so the code stops it and uses
        // reloadStaticData to rewind it to the start instead of writing the data again.
        if (track != null) {
            track.stop()
            track.reloadStaticData()
        } else {
            val newTrack = createAudioTrack(recording)
            when(recording) {
                is SingingSampleCollector.SampleBuffer.ShortSampleBuffer -> {
                    // The whole buffer is written once before the first play, as a static track
                    // needs.
                    newTrack.write(recording.data, 0, recording.data.size)
                }
                is SingingSampleCollector.SampleBuffer.FloatSampleBuffer -> {
                    // The float overload of write requires an explicit write mode, and here it
                    // blocks until all samples are copied.
                    newTrack.write(recording.data, 0, recording.data.size, AudioTrack.WRITE_BLOCKING)
                }
            }

            audioTrack = newTrack
        }
        // Both branches leave audioTrack set, so the !! does not throw here.
        audioTrack!!.play()
    }

    private fun setLevel(level: Float) {
        levelFlag.value = level
    }

    private fun onRecordingReady(pitch: Double, recording: SingingSampleCollector.SampleBuffer) {
        // lastRecording is overwritten first, so playSample always targets the newest attempt.
        lastRecording = recording

        // stop the playback track
        audioTrack?.stop()
        // Dropping the track forces playRecording to build a new one sized for this recording,
        // instead of reloading the previous recording's data.
        audioTrack?.release()
        audioTrack = null

        // pass pitch to the trainer
        trainer.submitAttempt(NoteSingAttempt(pitch))
    }
}
