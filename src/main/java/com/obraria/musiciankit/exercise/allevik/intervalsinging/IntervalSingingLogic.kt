/*
 * Runs an interval-singing exercise: it plays a prompt note, listens to the microphone through
 * PlaybackController, and turns a held sung pitch into an answer. The Phase in stateData drives
 * the flow. nextNote sets Prompt and starts playback, and a playback-complete broadcast calls
 * processState, which turns Prompt into Listening and may start the microphone. A pitch held long
 * enough ends in Answered through recordAnswer. Samples pass through PitchSmoother, and volume,
 * pitch and progress are published as LiveData. observeLifecycle must be called so that the
 * receivers and the controller are set up on start and released on stop.
 */
package com.obraria.musiciankit.exercise.allevik.intervalsinging

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import audio.PlaybackController
import broadcast.LocalBroadcasts
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.model.ExerciseItem
import com.obraria.musiciankit.util.PitchUtils
import dsp.PitchSmoother
import dsp.clamp
import exercise.Exercise
import exercise.ExerciseLogic
import exercise.Playback
import exercisemodel.ExerciseAnswer
import exercisemodel.NoteSource
import exercisestate.ExerciseState
import midi.EarTrainingMidiPlayer
import receivers.registerReceiverCompat
import sampling.SampleBuffer
import settings.ExerciseSettings

class IntervalSingingLogic(
    private val context: Context,
    instrument: AudioInstrument,
    exerciseItem: ExerciseItem,
    private val exercise: Exercise,
    private val alleVikMidiPlayer: EarTrainingMidiPlayer
) : ExerciseLogic {

    /**
     * Pitch samples from the controller arrive in onPitchSample; the third callback argument is
     * ignored.
     */
    private val playbackController: PlaybackController =
        PlaybackController(false) { p, v, _ -> onPitchSample(p, v) }

    /**
     * Read once at construction; when false, entering Listening does not start the microphone by
     * itself.
     */
    private val isEnabled: Boolean = ExerciseSettings.isAutoListenEnabled(context)

    override val state: LiveData<ExerciseState>
        get() = stateData

    private val stateData: MutableLiveData<ExerciseState> =
        MutableLiveData(createInitialState(exerciseItem))

    private val buffer = SampleBuffer()
    private var isListening = false

    private var elapsedTime = 0L
    private var startTime = 0L
    /**
     * Note the singer is holding. It is 0 after beginNote(0), so any sample that maps to a
     * different note restarts the hold timer.
     */
    private var currentNote = 0

    private val volumeData = MutableLiveData<Int>()
    val volume: LiveData<Int> = volumeData
    private val pitchData = MutableLiveData<Int>()
    val pitch: LiveData<Int> = pitchData

    private val progressData = MutableLiveData<Float>()
    val progress: LiveData<Float> = progressData

    private val answerBuilder = AnswerBuilder(context)
    private val playback: Playback = Playback(context, instrument, exerciseItem, alleVikMidiPlayer)
    private val pitchSmoother = PitchSmoother()

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posted 300 ms after each loud sample and cancelled by the next one, so a pause longer than
     * that resets the hold.
     */
    private val restartNoteRunnable = Runnable { beginNote(0) }

    private fun createInitialState(item: ExerciseItem): ExerciseState {
        return ExerciseState(item, 0, item.questionCount, item.flags, Phase.Idle)
    }

    /**
     * Used on pause, and does nothing unless listening. It stops the microphone and returns a
     * Listening phase to Prompt with the same note, so the next playback-complete broadcast moves
     * it back to Listening.
     */
    private fun revealAnswer() {
        if (!isListening) {
            return
        }

        stopListening()

        val currentState = stateData.value ?: return
        val currentPhase = currentState.state
        if (currentPhase !is Phase.Listening) {
            return
        }

        stateData.value = currentState.copy(state = Phase.Prompt(currentPhase.note))
    }

    /**
     * Restarts the hold timer for a note and resets the published progress to 0.
     */
    private fun beginNote(note: Int) {
        elapsedTime = 0
        startTime = System.currentTimeMillis()
        currentNote = note
        progressData.value = 0f
    }

    /**
     * Progress is the held time over 1500 ms, clamped to 0..1. For example, 750 ms gives 0.5, and
     * 1500 ms or more gives 1, which submits the answer before progress 1 is published.
     */
    private fun updateProgress() {
        elapsedTime = System.currentTimeMillis() - startTime
        val requiredTime = 1500f

        val progress = clamp(elapsedTime / requiredTime, 0f, 1f)
        if (progress == 1f) {
            completeNote()
        }

        progressData.value = progress
    }

    private fun stopListening() {
        isListening = false
        playbackController.stop()
    }

    private fun startListening() {
        isListening = true
        beginNote(0)
        playbackController.start()
    }

    /**
     * Returns without answering if the current phase has no note.
     */
    private fun submitPitchAnswer(pitch: Int) {
        val note = (stateData.value!!.state as Phase).note ?: return
        val answer = answerBuilder.build(note, pitch)
        recordAnswer(answer)
    }

    /**
     * Stops prompt playback, moves the phase to Answered with the current note, then reports the
     * answer to the exercise. It returns early if there is no note. The state must already hold a
     * Phase, or the !! and the cast throw.
     */
    fun recordAnswer(answer: Answer) {
        alleVikMidiPlayer.stopPlayback()

        val currentState = stateData.value!!
        val note = (currentState.state as Phase).note ?: return
        stateData.value = stateData.value?.copy(state = Phase.Answered(note, answer))

        exercise.onAnswer(note, answer)
    }

    /**
     * Guarded by isListening, so a later full-progress sample after stopping cannot submit twice.
     * The answer is the smoothed average pitch.
     */
    private fun completeNote() {
        if (isListening) {
            stopListening()
            submitPitchAnswer(pitchSmoother.average())
        }
    }

    /**
     * Samples at volume 60 or less only update the volume. A loud sample with pitch -1 resets the
     * hold. Otherwise the smoothed note is compared with currentNote, which either restarts or
     * advances the hold timer.
     */
    private fun onPitchSample(pitch: Int, volume: Int) {
        volumeData.value = volume

        if (volume > 60) {
            if (pitch != -1) {
                pitchSmoother.add(pitch)
                val note = PitchUtils.toNote(pitchSmoother.average())
                if (note != currentNote) {
                    beginNote(note)
                } else {
                    updateProgress()
                }
                pitchData.value = pitchSmoother.average()
            } else {
                beginNote(0)
            }
            // Each loud sample pushes back the restart, so it fires only after 300 ms without one.
            mainHandler.removeCallbacks(restartNoteRunnable)
            mainHandler.postDelayed(restartNoteRunnable, 300)
        }
    }

    private val playbackReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                processState()
            }
        }

    /**
     * Called on each playback-complete broadcast. A missing state is an error, while Idle and
     * Answered ignore the broadcast.
     */
    private fun processState() {
        when (val state = stateData.value?.state) {
            is Phase.Idle, is Phase.Answered -> {
                // Do nothing
            }

            is Phase.Listening -> {
                beginListeningPhase(state)
            }

            is Phase.Prompt -> {
                enterPromptPhase(state)
            }

            null -> {
                throw IllegalStateException("Invalid state")
            }
        }
    }

    /**
     * Restarts the microphone for a Listening phase whose canStart allows it, such as after a
     * replay, and clears the replay flag.
     */
    private fun beginListeningPhase(state: Phase.Listening) {
        if (state.canStart()) {
            isListening = true
            startListening()
            stateData.value = stateData.value?.copy(state = state.copy(isReplay = false))
        }
    }

    /**
     * Prompt playback has finished: switch to Listening for the same note, starting the microphone
     * only when auto-listen is enabled.
     */
    private fun enterPromptPhase(state: Phase.Prompt) {
        stateData.value = stateData.value?.copy(state = Phase.Listening(state.note, !isEnabled, false))
        if (isEnabled) {
            startListening()
        }
    }

    /**
     * Acts only while listening: it stops the microphone and flags the Listening phase as a
     * replay. beginListeningPhase clears the flag when the next completion broadcast arrives.
     */
    fun requestReplay() {
        if (isListening) {
            stopListening()

            val currentState = stateData.value ?: return
            val currentPhase = currentState.state
            if (currentPhase !is Phase.Listening) {
                return
            }

            stateData.value = currentState.copy(state = currentPhase.copy(isReplay = true))
        }
    }

    /**
     * The index is stored one-based from source.index. The Prompt phase is set before playback
     * starts, so the completion broadcast finds Prompt.
     */
    override fun nextNote(source: NoteSource): Note {
        val note = source.current() as Note

        stateData.value = stateData.value?.copy(
            index = source.index + 1,
            noteCount = source.count(),
            state = Phase.Prompt(note)
        )

        playback.play(note)

        return note
    }

    override fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                playbackController.prepare()

                // Both actions are registered on system and local broadcasts, so a completion from
                // either source reaches processState.
                val filter = IntentFilter()
                filter.addAction("com.obraria.musiciankit.ACTION_EX_PLAYBACK_COMPLETE")
                filter.addAction("ru.exaybachay.pear.ACTION_EX_PLAYBACK_COMPLETE")
                registerReceiverCompat(context, playbackReceiver, filter)
                LocalBroadcasts.getInstance(context).registerReceiver(playbackReceiver, filter)
            }

            // Undoes onStart in the same pairs; unregistering expects the receiver to have been
            // registered in onStart.
            override fun onStop(owner: LifecycleOwner) {
                playbackController.release()
                LocalBroadcasts.getInstance(context).unregisterReceiver(playbackReceiver)
                context.unregisterReceiver(playbackReceiver)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        })
    }

    /**
     * Stops the microphone after the base clear.
     */
    override fun clear() {
        super.clear()
        stopListening()
    }

    override fun pauseExercise() {
        playback.stop()
        revealAnswer()
    }

    override fun submitAnswer(answer: ExerciseAnswer) {
        recordAnswer(answer as Answer)
    }

    /**
     * Allowed only in a Listening phase whose canRetry allows it. It clears the recording flag and
     * restarts listening with a fresh hold timer.
     */
    fun retryNote() {
        val currentState = stateData.value ?: return
        val currentPhase = currentState.state
        if (currentPhase !is Phase.Listening) {
            return
        }

        if (!currentPhase.canRetry()) {
            return
        }

        stateData.value = currentState.copy(state = currentPhase.copy(isRecording = false))
        startListening()
    }

    fun noOp() {}
}
