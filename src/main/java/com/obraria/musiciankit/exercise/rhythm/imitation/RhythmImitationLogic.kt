/*
 * Runs a rhythm-imitation exercise in which each question is played as a preview, then tapped back
 * against a metronome, then graded and submitted. prepareQuestion and restartQuestion reset the
 * recorder and timeline, set an Asking state and start the RhythmPlayer. When that playback
 * finishes, the metronome and tap detector start. Metronome beats and taps feed the recorder and
 * the current RhythmTimeline, and when the metronome dies the timeline is graded and passed to
 * submitAnswer, which moves the state to Answered. After answering, cancelPlayback and
 * startPlayback toggle reference and comparison replays through previewDrawer, and clear must run
 * last to release the audio and unregister the listeners.
 */
package com.obraria.musiciankit.exercise.rhythm.imitation

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import audio.Metronome
import audio.RhythmPlayer
import com.obraria.musiciankit.exercise.views.rhythm.RhythmTimeline
import com.obraria.musiciankit.model.ExerciseItem
import exercisestate.ExerciseState
import exercisestate.QuestionPhase
import grading.SessionLogger
import grading.gradeRhythm
import input.TapDetector
import kotlinx.coroutines.CoroutineScope
import livedata.EventLiveData
import meter.beatsPerBar
import questions.QuestionSource
import questions.RhythmAnswer
import questions.RhythmQuestion
import recording.RecordingSession
import rhythmdata.TapEvent
import settings.ExercisePreferences
import tempo.TempoProvider
import tracking.QuestionTracker
import tracking.TapTracker
import training.AnswerHandler
import training.ExerciseController
import training.ExerciseLogic
import util.Timing

class RhythmImitationLogic(
    private val context: Context,
    coroutineScope: CoroutineScope,
    private val exerciseItem: ExerciseItem,
    private val exercise: ExerciseController
) : ExerciseLogic, AnswerHandler {

    /**
     * Null until the first prepareQuestion; most callbacks return early while it is null. It is
     * replaced on every prepare or restart, so later beats and taps land on the current question's
     * timeline.
     */
    private var rhythmView: RhythmTimeline? = null

    private val metronome = Metronome(
        context,
        ::handleMetronomeBeat,
        ::handleMetronomeDeath
    )
    private val playback = RhythmPlayer(
        context,
        coroutineScope,
        ::onIntroBeat,
        onBeat = ::onPlaybackBeat,
        onFinished = ::onPlaybackFinished
    )
    private val state = MutableLiveData(createInitialState(exerciseItem))
    /**
     * Carries a zero-based beat (index - 1) from the metronome, but the player's index unchanged
     * during playback.
     */
    private val currentBeat = EventLiveData<Int>()
    /**
     * Holds each intro beat index paired with the total duration, as reported by the player; read
     * through getIntroBeats.
     */
    private val tapResults = EventLiveData<Pair<Int, Int>>()

    private val tempoCalculator = TempoProvider(context)
    private val difficulty = ExercisePreferences.DifficultyPrefs.read(context)

    private val analyticsTracker = TapTracker(context)
    private val recorder = RecordingSession()
    private val sessionLogger = SessionLogger()

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posted after a latency delay and removed in prepareQuestion and restartQuestion, so grading
     * that is still pending for an old timeline never submits after a new question starts.
     */
    private val playbackRunnable = Runnable { startIntroPlayback() }
    /**
     * Read in init and again in every prepareQuestion. It is subtracted from each tap's time and
     * used as the delay before grading.
     */
    private var latency: Long = 0

    // Stops the metronome when the whole app goes to the background.
    private val processObserver = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            stopMetronome()
        }
    }
    /**
     * Only a change to the tempo key reacts, and then only while an answer is awaited (see
     * retryIfWaitingForAnswer).
     */
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _: SharedPreferences?, key: String? ->
            if (TEMPO_PREFERENCE == key) {
                retryIfWaitingForAnswer()
            }
        }
    private val tapDetector = TapDetector(::onRecordTap)

    init {
        latency = metronome.getLatency(context)
        ProcessLifecycleOwner.get().lifecycle.addObserver(processObserver)
        ExercisePreferences.registerListener(context, preferenceListener)
    }

    /**
     * Called both after question previews and after answer replays. An answer replay only clears
     * the drawer, while a question preview switches from previewing to recording by starting the
     * metronome and then the tap detector.
     */
    private fun onPlaybackFinished() {
        onPreviewPlaybackComplete()
        val asking = state.value?.answerStatus as? RhythmImitationState.Asking ?: return
        state.value = state.value?.copy(
            answerStatus = RhythmImitationState.Asking(
                isPreviewing = false,
                sourceState = asking.sourceState
            )
        )
        metronome.start(getTempo(), asking.sourceState.timing().timeSignature())
        tapDetector.start()
    }

    /**
     * Resets the drawer to None only when a Comparison or Reference replay was showing; other
     * states are left as they are.
     */
    private fun onPreviewPlaybackComplete() {
        (state.value?.answerStatus as? RhythmImitationState.Answered)?.let { answer ->
            when {
                answer.previewDrawer is RhythmImitationState.Answered.Preview.Comparison ||
                    answer.previewDrawer is RhythmImitationState.Answered.Preview.Reference -> {
                    state.value = state.value?.copy(
                        answerStatus = answer.copy(
                            previewDrawer = RhythmImitationState.Answered.Preview.None
                        )
                    )
                }
            }
        }
    }

    private fun retryIfWaitingForAnswer() {
        if (state.value?.answerStatus?.phase == QuestionPhase.WaitingForAnswer) {
            restartQuestion()
        }
    }

    private fun createInitialState(exerciseItem: ExerciseItem): ExerciseState<RhythmImitationState> {
        return ExerciseState.initial(exerciseItem, RhythmImitationState.Initial)
    }

    private fun getTempo() = tempoCalculator.getTempo(exerciseItem)

    private fun stopMetronome() {
        metronome.stop()
    }

    /**
     * Marks the timeline complete, grades it with the difficulty read at construction, logs the
     * result and submits it with the timeline's settings.
     */
    private fun startIntroPlayback() {
        val rhythmView = rhythmView ?: return
        rhythmView.complete()
        val timeline = gradeRhythm(rhythmView, difficulty).toResult()
        sessionLogger.add(timeline)
        submitAnswer(RhythmAnswer(timeline, rhythmView.timelineSettings()))
    }

    /**
     * Evaluates the timeline on each beat or tap, but only while the recorder reports Started.
     */
    private fun stopRecordingIfStarted() {
        if (recorder.currentState() == RecordingSession.State.Started) {
            rhythmView?.evaluate()
        }
    }

    /**
     * Beat index 1 opens a bar and any other index counts as a beat. Beats are ignored unless a
     * view exists and the state holds a question.
     */
    private fun handleMetronomeBeat(index: Int, timestamp: Long) {
        val rhythmView = rhythmView ?: return
        (state.value?.answerStatus?.sourceState as RhythmQuestion?)?.let { question ->
            if (index == 1) {
                recorder.onBarStart()
                rhythmView.startBar(timestamp, recorder.barIndex())
            } else {
                recorder.onBeat()
            }
            stopRecordingIfStarted()
            if (recorder.isBarComplete()) {
                rhythmView.markBar(timestamp)
            }
            // On the last beat of the final bar with a filled timeline the metronome is muted;
            // e.g. in a bar of 4 beats this happens at index 4, once recorder.isLastBar() is true.
            // disableMetronome undoes the mute.
            if (index == beatsPerBar(question.timing().timeSignature())
                && rhythmView.isFilled()
                && recorder.isLastBar()
            ) {
                metronome.setMuted(true)
            }
            currentBeat.value = index - 1
            tapDetector.onBeat()
        }
    }

    /**
     * Grading waits for the metronome's latency when it is positive, so late taps can still
     * arrive. With zero or negative latency it grades at once.
     */
    private fun handleMetronomeDeath() {
        val latency = latency
        if (latency > 0) {
            mainHandler.postDelayed(playbackRunnable, Timing.toMillis(latency))
        } else {
            startIntroPlayback()
        }
    }

    /**
     * Builds a fresh timeline from cloned notes and replays the user's taps onto it, so the
     * comparison drawer does not alter the question's own notes.
     */
    private fun initPlaybackTimeline() {
        (state.value?.answerStatus as? RhythmImitationState.Answered)?.let { answer ->
            val view = rhythmView ?: return
            val answerBounds = view.recordedBeats() ?: return
            val firstBeatTime = answerBounds.firstOrNull()?.timestamp() ?: return
            val sequenceStart = System.nanoTime()
            // Moves taps from the recording's clock onto the new timeline; e.g. first recorded
            // beat at 1000 and now at 5000 gives offset 4000, so a tap at 1250 lands at 5250, 250
            // after the new bar start.
            val offset = sequenceStart - firstBeatTime
            val clonedBeats = answer.sourceState.notes().map { it.clone() }

            val timelineView = RhythmTimeline(clonedBeats.toMutableList(), answer.sourceState.playbackSettings(), true)
            timelineView.startBar(sequenceStart, 0)
            answer.submittedResult.taps().map {
                it.shiftedBy(offset)
            }.forEach {
                timelineView.addTap(it)
            }
            timelineView.evaluate()
            state.value = state.value?.copy(
                answerStatus = answer.copy(
                    previewDrawer = RhythmImitationState.Answered.Preview.Comparison(timelineView)
                )
            )
        }
    }

    private fun onIntroBeat(index: Int, totalDuration: Int) {
        tapResults.value = index to totalDuration
    }

    private fun onPlaybackBeat(index: Int) {
        currentBeat.value = index
    }

    /**
     * Taps the detector rejects are dropped. Kept taps are shifted earlier by latency before they
     * reach the recorder and the timeline.
     */
    fun onRecordTap(timestamp: Long) {
        if (tapDetector.shouldIgnore(timestamp)) return

        val input = Timing.fromTimestamp(timestamp)
        val offset = input - latency
        val event = TapEvent(offset)
        recorder.onTap()
        stopRecordingIfStarted()
        rhythmView?.addTap(event)
        analyticsTracker.trackTap()
    }

    /**
     * Toggles the reference replay. The drawer is checked against the answer captured before
     * onPreviewPlaybackComplete cleared it, so a second press while Reference shows only stops the
     * sound.
     */
    fun cancelPlayback() {
        (state.value?.answerStatus as? RhythmImitationState.Answered)?.let { answer ->
            exercise.stopSound()
            playback.stop()
            onPreviewPlaybackComplete()
            if (answer.previewDrawer is RhythmImitationState.Answered.Preview.Reference) return
            val fullTimeline = answer.sourceState.notes()
            playback.play(
                timeline = fullTimeline,
                playCountdown = true,
                muted = false,
                strokeInterval = answer.sourceState.playbackSettings()
            )
            state.value = state.value?.copy(
                answerStatus = answer.copy(
                    previewDrawer = RhythmImitationState.Answered.Preview.Reference
                )
            )
        }
    }

    /**
     * Latency is refreshed and any pending grading is cancelled before the new timeline replaces
     * the old one. The index is stored one-based, e.g. source index 0 becomes 1.
     */
    override fun prepareQuestion(sourceState: QuestionSource): RhythmQuestion {
        latency = metronome.getLatency(context)
        metronome.stop()

        QuestionTracker.trackQuestion(context, exerciseItem, sourceState.getIndex())

        mainHandler.removeCallbacks(playbackRunnable)

        // The cast throws if the source yields a question that is not a RhythmQuestion.
        val nextState = sourceState.question() as RhythmQuestion
        rhythmView = nextState.createTimeline()
        recorder.reset(nextState.timing().timeSignature(), nextState.notes().size)
        state.value = state.value?.copy(
            index = sourceState.getIndex() + 1,
            maxIndex = sourceState.questionCount(),
            answerStatus = RhythmImitationState.Asking(
                isPreviewing = true,
                sourceState = nextState
            )
        )
        // The first preview plays with countdown and muted set to true; restartQuestion passes
        // muted as false.
        playback.play(nextState.notes(), true, true, nextState.playbackSettings())
        return nextState
    }

    fun disableMetronome() {
        if (metronome.isMuted()) {
            metronome.setMuted(false)
        }
    }

    /**
     * Toggles the comparison replay in the same way as cancelPlayback. The Comparison drawer
     * itself is set through initPlaybackTimeline when the player calls it back.
     */
    fun startPlayback() {
        (state.value?.answerStatus as? RhythmImitationState.Answered)?.let { answer ->
            exercise.stopSound()
            playback.stop()
            onPreviewPlaybackComplete()
            if (answer.previewDrawer is RhythmImitationState.Answered.Preview.Comparison) return
            playback.playComparison(
                strokeInterval = rhythmView!!.timelineSettings(),
                timeline = rhythmView!!.recordedBeats(),
                accuracyBounds = rhythmView!!.accuracyBounds(),
                initTimeline = ::initPlaybackTimeline,
                previewComplete = ::onPreviewPlaybackComplete
            )
        }
    }

    /**
     * The index is ignored; the current question restarts.
     */
    override fun retry(index: Int) {
        restartQuestion()
    }

    /**
     * Stops before shutting down, then detaches the process observer and the preference listener
     * registered in init.
     */
    override fun clear() {
        metronome.stop()
        metronome.shutdown()
        playback.release()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(processObserver)
        ExercisePreferences.unregisterListener(context, preferenceListener)
        analyticsTracker.dispose()
    }

    /**
     * Restarts the question held in state with the current tempo; it does nothing if there is no
     * question or withTempo yields null.
     */
    override fun restartQuestion() {
        val status = (getState().value as ExerciseState<*>?)?.answerStatus
        val next = (status as? RhythmImitationState)?.sourceState as RhythmQuestion? ?: return
        val nextState = next.withTempo(getTempo()) ?: return
        rhythmView = nextState.createTimeline()

        mainHandler.removeCallbacks(playbackRunnable)

        recorder.reset(nextState.timing().timeSignature(), nextState.notes().size)
        state.value = state.value?.copy(
            answerStatus = RhythmImitationState.Asking(
                isPreviewing = true,
                sourceState = nextState
            )
        )
        metronome.stop()
        // Unlike prepareQuestion, latency is not re-read and the question tracker is not called
        // here.
        playback.play(nextState.notes(), true, false, nextState.playbackSettings())
    }

    /**
     * Moves to Answered and notifies the controller; with no question in state it throws instead.
     */
    override fun submitAnswer(answer: RhythmAnswer) {
        (state.value?.answerStatus?.sourceState as RhythmQuestion?)?.let { q ->
            state.value = state.value?.copy(
                answerStatus = RhythmImitationState.Answered(
                    sourceState = q,
                    submittedResult = answer
                )
            )
            exercise.onAnswer(q, answer)
            return
        }
        throw IllegalStateException("Wrong state!!! Question must not be null.")
    }

    fun getIntroBeats(): LiveData<*> = tapResults

    fun getCurrentBeat(): LiveData<*> = currentBeat

    override fun getState(): LiveData<*> = state
}

/**
 * The SharedPreferences key whose change may restart the question.
 */
private const val TEMPO_PREFERENCE = "tempo"
