/*
 * Runs an interval-singing exercise by moving each question from process through Playback,
 * Listening and Answered states held in a LiveData ExerciseState, and by turning microphone pitch
 * samples into an answer. A playback-complete broadcast moves Playback to Listening. Recording
 * then starts at once with auto-record, or later through resume otherwise. Pitch samples feed a
 * running average, and holding one average for 1.5 seconds stops recording and grades that average
 * with SingingAnswerEvaluator. submitAnswer stores the Answered state and forwards the answer to
 * the exercise session. attach must be called so that broadcasts arrive and the recorder follows
 * the lifecycle's start and stop.
 */
package com.obraria.musiciankit.exercise.allevik.intervalsinging

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.answers.Answer
import app.answers.IndexedStep
import app.core.registerReceiverCompat
import app.allevik.ExerciseAnswerReporter
import app.allevik.ExerciseSession
import app.allevik.ExerciseSession2
import app.livedata.SingleLiveEvent
import app.pitch.PitchTracker
import app.ui.playback.PlaybackController
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.model.ExerciseItem
import midi.player.AlleVikMidiPlayer
import quiz2.ExerciseState
import app.settings.AppPrefs
import app.util2.CommonUtils
import kotlin.math.roundToInt

class IntervalSingingViewModel internal constructor(
    context: Context,
    instrument: AudioInstrument,
    exerciseItem: ExerciseItem,
    private val exercise: ExerciseSession,
    private val alleVikMidiPlayer: AlleVikMidiPlayer,
) : ExerciseSession2 {

    private val appContext = context

    /**
     * The recorder reports each sample's frequency and confidence to onPitchSample and its third
     * argument is ignored.
     */
    private val pitchRecorder = PlaybackController(context, false) { frequency, confidence, _ ->
        onPitchSample(frequency, confidence)
    }

    /**
     * Read once at construction, so a later preference change does not affect this instance.
     */
    private val autoRecord = AppPrefs.SingingPrefs.isSingingAutoRecord(context)

    private val stateHolder = MutableLiveData(createInitialState(exerciseItem))

    private val stepTracker = SingleLiveEvent<Any>()

    /**
     * The three outputs carry the latest sample's confidence, the rounded running average and the
     * hold progress from 0 to 1.
     */
    private val dbLevelState = MutableLiveData<Int>()
    private val distanceState = MutableLiveData<Int>()
    private val animationProgressState = MutableLiveData<Float>()

    /**
     * This is true only between startExercise and stopExercise, and it keeps finishStep, pause and
     * suspendPlayback from acting twice.
     */
    private var isRunning = false

    private val evaluator = SingingAnswerEvaluator(context)

    private var startedAt = 0L
    private var elapsedMillis = 0L

    /**
     * This is the average that the current hold is measured against, and it is 0 right after a
     * reset.
     */
    private var stepAverage = 0

    private val answerReporter =
        ExerciseAnswerReporter(context, instrument, exerciseItem, alleVikMidiPlayer)
    private val pitchTracker = PitchTracker()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Each confident sample posts this task 300 ms ahead, so it runs only when samples stop
     * arriving.
     */
    private val resetTask = Runnable {
        startStep(0)
    }

    /**
     * Restarts the hold timer and progress animation, recording the average the next samples must
     * keep.
     */
    private fun startStep(average: Int) {
        elapsedMillis = 0
        startedAt = System.currentTimeMillis()
        stepAverage = average
        animationProgressState.value = 0f
    }

    /**
     * Used by stop, this turns a running Listening state back into Playback, so the next
     * playback-complete broadcast returns it to Listening through handleEnded.
     */
    private fun suspendPlayback() {
        if (isRunning) {
            stopExercise()
            stateHolder.value?.let { current ->
                (current.state as? IntervalSingingState.Listening)?.let {
                    stateHolder.value = current.copy(
                        state = IntervalSingingState.Playback(it.question),
                    )
                }
            }
        }
    }

    // The step completes once the same note has been held for 1.5 seconds.
    private fun updateProgress() {
        val now = System.currentTimeMillis()
        elapsedMillis = now - startedAt
        // For example, 750 ms held gives 0.5, and 1800 ms gives 1.2, which is clamped to 1 and
        // finishes the step.
        val p = elapsedMillis / 1500f
        val progress = CommonUtils.clamp(p, 0f, 1f)
        // finishStep runs before progress is published, so the Answered state is set before
        // observers see a progress of 1.
        if (progress == 1f) {
            finishStep()
        }
        animationProgressState.value = progress
    }

    private val playbackCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            dispatchState()
        }
    }

    /**
     * Reacts to a playback-complete broadcast according to the current state, and a null state
     * throws, which the initial state set at construction prevents.
     */
    private fun dispatchState() {
        val state = stateHolder.value?.state
        when (state) {
            is IntervalSingingState.Playback -> handleEnded(state)
            is IntervalSingingState.Listening -> startPlayback(state)
            is IntervalSingingState.Answered,
            is IntervalSingingState.Idle,
            -> Unit
            null -> throw IllegalStateException("Invalid state")
        }
    }

    private fun createInitialState(exercise: ExerciseItem): ExerciseState {
        return ExerciseState(
            exercise,
            0,
            exercise.rootIndex,
            exercise.exerciseId,
            IntervalSingingState.Idle.INSTANCE,
        )
    }

    /**
     * Only a paused Listening state restarts recording, so repeated broadcasts during an active
     * recording leave the hold untouched. The false argument clears isPaused.
     */
    private fun startPlayback(state: IntervalSingingState.Listening) {
        if (state.isPaused) {
            isRunning = true
            startExercise()
            val newState = state.copy(state.question, state.isWaitingToStart, false)
            stateHolder.value = stateHolder.value?.copy(state = newState)
        }
    }

    private fun startExercise() {
        isRunning = true
        startStep(0)
        pitchRecorder.start()
    }

    private fun stopExercise() {
        isRunning = false
        pitchRecorder.stop()
    }

    /**
     * The !! requires a state, the cast throws for any other type, and a null question submits
     * nothing.
     */
    private fun evaluateStep(frequency: Int) {
        val state = stateHolder.value!!
        val question = (state.state as IntervalSingingState).question ?: return
        submitAnswer(evaluator.evaluate(question, frequency))
    }

    /**
     * The isRunning guard lets each recording run produce at most one answer.
     */
    private fun finishStep() {
        if (isRunning) {
            stopExercise()
            evaluateStep(pitchTracker.lastAverage.roundToInt())
        }
    }

    /**
     * The second Listening argument is isWaitingToStart, which stays true only when auto-record is
     * off, so that resume can start recording later.
     */
    private fun handleEnded(state: IntervalSingingState.Playback) {
        stateHolder.value = stateHolder.value?.copy(
            state = IntervalSingingState.Listening(
                state.question,
                !autoRecord,
                false,
            ),
        )
        // Without auto-record, recording is not started here. It stays off until resume or
        // startPlayback starts it.
        if (autoRecord) {
            startExercise()
        }
    }

    /**
     * Marks the Listening state as paused, so the next playback-complete broadcast resumes
     * recording through startPlayback.
     */
    fun pause() {
        if (isRunning) {
            stopExercise()
            (stateHolder.value?.state as? IntervalSingingState.Listening)?.let {
                stateHolder.value = stateHolder.value?.copy(
                    state = it.copy(it.question, it.isWaitingToStart, true),
                )
            }
        }
    }

    /**
     * The index is stored one-based, so step index 0 of 5 is shown as 1 of 5.
     */
    override fun process(indexedStep: IndexedStep): IntervalSingingQuestion {
        val question = indexedStep.unit as IntervalSingingQuestion
        stateHolder.value = stateHolder.value?.copy(
            index = indexedStep.index + 1,
            size = indexedStep.size,
            state = IntervalSingingState.Playback(question),
        )
        answerReporter.reportQuestion(question)
        return question
    }

    /**
     * The same receiver is registered with the app context and with LocalBroadcastManager, so a
     * broadcast along either path reaches dispatchState. onStop unregisters both, which relies on
     * onStart having run first.
     */
    override fun attach(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                pitchRecorder.start()
                val filter = IntentFilter().apply {
                    addAction("com.obraria.musiciankit.ACTION_EX_PLAYBACK_COMPLETE")
                    addAction("ru.exaybachay.pear.ACTION_EX_PLAYBACK_COMPLETE")
                }
                appContext.registerReceiverCompat(
                    playbackCompleteReceiver,
                    filter,
                )
                LocalBroadcastManager.getInstance(appContext)
                    .registerReceiver(playbackCompleteReceiver, filter)
            }

            override fun onStop(owner: LifecycleOwner) {
                pitchRecorder.stop()
                LocalBroadcastManager.getInstance(appContext)
                    .unregisterReceiver(playbackCompleteReceiver)
                appContext.unregisterReceiver(playbackCompleteReceiver)
            }

            // The observer removes itself so the lifecycle keeps no reference after destruction.
            override fun onDestroy(owner: LifecycleOwner) {
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        })
    }

    override fun clear() {
        stopExercise()
    }

    override fun stop() {
        answerReporter.cancelExercise()
        suspendPlayback()
    }

    /**
     * The cast throws ClassCastException for any answer that is not an IntervalSingingAnswer.
     */
    override fun setListener(answer: Answer) {
        submitAnswer(answer as IntervalSingingAnswer)
    }

    override fun getState(): LiveData<ExerciseState>
        = stateHolder

    /**
     * MIDI playback stops even when there is no question and the method returns early. The
     * Answered state is stored before the exercise session receives the answer.
     */
    fun submitAnswer(answer: IntervalSingingAnswer) {
        alleVikMidiPlayer.stopPlayback()
        val state = stateHolder.value!!
        val question = (state.state as IntervalSingingState).question ?: return
        stateHolder.value = stateHolder.value?.copy(
            state = IntervalSingingState.Answered(question, answer),
        )
        exercise.submitAnswer(question, answer)
    }

    fun getDbLevel(): LiveData<Int> = dbLevelState

    fun getAnimationProgress(): LiveData<Float> = animationProgressState

    fun getDistanceState(): LiveData<Int> = distanceState

    /**
     * Acts only while waiting to start, which happens without auto-record, then clears that flag
     * and starts recording.
     */
    fun resume() {
        stateHolder.value?.let { current ->
            (current.state as? IntervalSingingState.Listening)?.let { listening ->
                if (listening.isWaitingToStart) {
                    stateHolder.value = current.copy(
                        state = listening.copy(
                            listening.question, false, listening.isPaused,
                        ),
                    )
                    startExercise()
                }
            }
        }
    }

    /**
     * Samples with a confidence of 0 or less are dropped entirely and schedule no reset. A
     * frequency of -1 restarts the hold without feeding the tracker.
     */
    private fun onPitchSample(frequency: Int, confidence: Int) {
        dbLevelState.value = confidence
        if (confidence > 0) {
            if (frequency == -1) {
                startStep(0)
            } else {
                val average = pitchTracker.addSample(frequency.toDouble())
                // Any change in the average restarts the 1.5 second hold.
                if (average != stepAverage) {
                    startStep(average)
                } else {
                    updateProgress()
                }
                // The rounded running average is published even when the hold was just restarted.
                distanceState.value =
                    pitchTracker.lastAverage.roundToInt()
            }
            // Restart the step if no further samples arrive shortly.
            mainHandler.removeCallbacks(resetTask)
            mainHandler.postDelayed(resetTask, 300)
        }
    }

    fun release() {}

    private companion object
}
