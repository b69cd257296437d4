/*
 * Runs one rhythm reading exercise: it loads questions into a RhythmState LiveData, drives a
 * metronome for each one, records the user's taps on the question's RhythmView, and grades and
 * submits those taps once the metronome stops. Metronome beats arrive in handleMetronomeBeat,
 * which starts the view on beat 1, refreshes it and reports progress. When the metronome stops,
 * handleMetronomeDeath grades the taps. After an answer, playReference and playPreview toggle
 * replay of the expected or the tapped rhythm, tracked in the Answered status's playback field.
 * The observer and listener registered in init stay active until clear removes them.
 */
package com.obraria.musiciankit.exercise.rhythm.reading

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import audio.MetronomeController
import audio.PlaybackController
import com.obraria.musiciankit.exercise.views.rhythm.RhythmView
import com.obraria.musiciankit.model.ExerciseItem
import difficulty.DifficultyProvider
import exercise.ExerciseController
import exercise.ExerciseLogic
import exercise.PlaybackLogic
import exercisestate.RhythmState
import exercisestate.RhythmStatus.Answered
import exercisestate.RhythmStatus.Answered.Playback
import exercisestate.RhythmStatus.Answered.Playback.PreviewPlayback
import exercisestate.RhythmStatus.Answered.Playback.ReferencePlayback
import exercisestate.RhythmStatus.Idle
import exercisestate.RhythmStatus.Loaded
import exercisestate.Status
import grading.ResultStore
import grading.createEvaluator
import kotlinx.coroutines.CoroutineScope
import livedata.SingleLiveEvent
import music.BeatMath
import notation.TapEvent
import question.Answer
import question.QuestionSource
import question.RhythmAnswer
import question.RhythmQuestion
import settings.TempoSettings
import time.ReadingTime
import timing.PlaybackState
import tracking.PlaybackTracker
import tracking.SessionTracker

class RhythmReadingLogic(
    private val context: Context,
    coroutineScope: CoroutineScope,
    private val exerciseItem: ExerciseItem,
    private val exercise: ExerciseController
) : ExerciseLogic, PlaybackLogic {

    /**
     * Both callbacks come from the metronome: each beat goes to handleMetronomeBeat, and its stop
     * goes to handleMetronomeDeath, which leads to grading.
     */
    private val metronome = MetronomeController(
        context,
        ::handleMetronomeBeat,
        ::handleMetronomeDeath
    )
    /**
     * Starts in Idle status; the rest of the class replaces it with copies, which keep index,
     * total and other fields unless a call sets them.
     */
    private val state = MutableLiveData(createState(exerciseItem))
    /**
     * Receives the zero-based beat number on each metronome beat.
     */
    private val progress = SingleLiveEvent<Int>()
    private val tempoSettings = TempoSettings(context)
    private val difficulty = DifficultyProvider.get(context)
    private val sessionTracker = SessionTracker(context)
    private val playbackState = PlaybackState()
    private val resultStore = ResultStore()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Grading posted with a delay by handleMetronomeDeath; it is removed whenever a question is
     * loaded or advanced and in clear, so it cannot grade taps against a newer view.
     */
    private val beatTask = Runnable { generateQuestion() }
    private val playbackController = PlaybackController(
        context,
        coroutineScope,
        onPlaybackChanged = { onPreviewPlaybackComplete() }
    )

    private var view: RhythmView? = null
    /**
     * Subtracted from every tap time and used as the grading delay; loadQuestion rereads it from
     * the metronome.
     */
    private var latencyMs = metronome.getSpeed(context).toLong()

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        // Stops the metronome whenever the whole app goes to the background, because the observer
        // is attached to the process lifecycle, not to a screen.
        override fun onStop(owner: LifecycleOwner) {
            stopMetronome()
        }
    }

    /**
     * Only the "tempo" key reacts; other preference changes are ignored.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener {
        _, key ->
        if ("tempo" == key) {
            onTempoChanged()
        }
    }

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        DifficultyProvider.registerPreferenceListener(context, preferenceListener)
    }

    /**
     * Pending grading and playback are cancelled before the new question's view and beat count
     * replace the old ones, and the metronome is set up last with the new tempo. The shown index
     * is one-based, so source index 0 displays as 1.
     */
    override fun loadQuestion(source: QuestionSource): RhythmQuestion {
        latencyMs = metronome.getSpeed(context).toLong()
        playbackController.stop()
        PlaybackTracker.log(context, exerciseItem, source.getIndex())
        handler.removeCallbacks(beatTask)

        val question = source.question() as RhythmQuestion
        view = question.getView()
        playbackState.set(question.getStatus().beats, question.getSequence().size)
        state.value = this.state.value?.copy(
            index = source.getIndex() + 1,
            total = source.total(),
            status = Loaded(question)
        )
        metronome.setup(question.getTempo(), question.getStatus().beats)
        return question
    }

    override fun submitAnswer(answer: Answer) = applyAnswer(answer as RhythmAnswer)

    /**
     * Requires a question in the current status, otherwise it throws. The status becomes Answered
     * before the controller receives the answer, so observers already see the answered state.
     */
    fun applyAnswer(answer: RhythmAnswer) {
        val answerStatus = state.value?.status?.question ?: throw IllegalStateException(
            "Wrong state!!! Question must not be null."
        )
        state.value = state.value?.copy(status = Answered(answerStatus, answer))
        exercise.submit(answerStatus, answer)
    }

    /**
     * Builds the following question from the current one at the current speed setting; it does
     * nothing if there is no question or next returns null. Unlike loadQuestion, it keeps index
     * and total and does not reread latencyMs.
     */
    override fun nextQuestion() {
        val question = state.value?.status?.question ?: return
        val next = question.next(speed) ?: return
        view = next.getView()
        handler.removeCallbacks(beatTask)

        val beats = next.getStatus().beats
        playbackState.set(beats, next.getSequence().size)
        state.value = this.state.value?.copy(status = Loaded(next))
        metronome.setup(next.getTempo(), beats)
    }

    override fun getState(): LiveData<RhythmState> = state

    fun getProgress(): LiveData<Int> = progress

    /**
     * Works as a toggle: any running playback is stopped and the status reset to None; then, if
     * the snapshot taken beforehand showed reference playback, it returns with playback stopped,
     * otherwise it starts the reference at the question's tempo.
     */
    fun playReference() {
        val current = state.value?.status as? Answered ?: return
        exercise.stopAll()
        playbackController.stop()
        onPreviewPlaybackComplete()

        if (current.playback is ReferencePlayback) {
            return
        }

        val sequence = current.question.getSequence()
        playbackController.playReference(
            sequence,
            shouldPlayLastNote = true,
            playAlongMetronome = false,
            tempo = current.question.getTempo()
        )
        state.value = state.value?.copy(status = current.copy(playback = ReferencePlayback))
    }

    /**
     * Same toggle as playReference, but the status switches to PreviewPlayback only when the
     * controller calls initPlaybackTimeline, and onPreviewPlaybackComplete resets it when playback
     * ends.
     */
    fun playPreview() {
        val questionView = view ?: return
        val current = state.value?.status as? Answered ?: return
        exercise.stopAll()
        playbackController.stop()
        onPreviewPlaybackComplete()

        if (current.playback is PreviewPlayback) {
            return
        }

        playbackController.play(
            questionView.sequence(),
            questionView.notes(),
            questionView.taps(),
            ::initPlaybackTimeline,
            ::onPreviewPlaybackComplete
        )
    }

    fun pauseMetronome() {
        if (metronome.isRunning) {
            metronome.stop(fromUser = false)
        }
    }

    fun registerTap(time: Long) {
        // Shifts the tap earlier by latencyMs; for example, a converted time of 10_000 with
        // latencyMs 200 records a tap at 9_800.
        val touchTime = ReadingTime.of(time) - latencyMs
        val beat = TapEvent(touchTime)
        playbackState.tap()
        refreshPlayback()
        view?.addTap(beat)
        sessionTracker.tap()
    }

    /**
     * The id is ignored; any finished beat advances to the next question.
     */
    override fun onBeatFinished(questionId: Int) = nextQuestion()

    /**
     * Grades the taps on the current view with the difficulty settings, keeps the result in
     * resultStore and submits it together with the view's sequence as the answer.
     */
    private fun generateQuestion() {
        val questionView = view ?: return
        val question = createEvaluator(questionView, difficulty).evaluate()
        resultStore.add(question)
        applyAnswer(RhythmAnswer(question, questionView.sequence()))
    }

    private fun createState(item: ExerciseItem) =
        RhythmState.create(item, Idle)

    private val speed: Int
        get() = tempoSettings.getSpeed(exerciseItem)

    /**
     * The beat number arrives as questionId. Beat 1 starts the playback state and the view's clock
     * with the measured latency, while later beats refresh and show the beat only once started. On
     * the last beat, if the view can submit and the playback state is ready, the metronome is
     * stopped as a user stop. Progress is zero-based, so beat 1 reports 0.
     */
    private fun handleMetronomeBeat(questionId: Int, timestampNs: Long) {
        val questionView = view ?: return
        val question = state.value?.status?.question ?: return
        val currentBeat = questionId

        if (currentBeat == 1) {
            playbackState.start()
            questionView.start(timestampNs, playbackState.getLatency())
        }
        refreshPlayback()

        if (playbackState.isStarted) {
            questionView.showBeat(timestampNs)
        }

        if (currentBeat == BeatMath.lastBeatOf(question.getStatus().beats) &&
            questionView.canSubmit() && playbackState.isReady
        ) {
            metronome.stop(fromUser = true)
        }

        progress.value = currentBeat - 1
    }

    /**
     * Grading waits latencyMs, converted to milliseconds, so taps can still be registered during
     * that delay; with zero or negative latency it grades at once.
     */
    private fun handleMetronomeDeath() {
        if (latencyMs > 0) {
            handler.postDelayed(beatTask, ReadingTime.toMillis(latencyMs))
        } else {
            generateQuestion()
        }
    }

    private fun initPlaybackTimeline() {
        val status = state.value?.status as? Answered ?: return
        val firstNote = view?.notes()?.firstOrNull() ?: return
        val startTiming = firstNote.time

        val clock = System.nanoTime()
        // E.g. first note at 1_000 and clock at 5_000 gives a shift of 4_000 applied to each
        // recorded tap.
        val timeShift = clock - startTiming
        // The replay view is built from clones of the question's notes and started at the current
        // clock with zero latency.
        val notes = status.question.getSequence().map { it.clone() }.toMutableList()
        val playbackView = RhythmView(notes, status.question.getTempo(), true).apply {
            start(clock, 0)
        }
        // Move the recorded taps onto the new timeline so they line up with the replayed notes.
        status.timeline.events.map { it.offset(timeShift) }.forEach { playbackView.addTap(it) }
        playbackView.refresh()

        state.value = state.value?.copy(
            status = status.copy(playback = PreviewPlayback(playbackView))
        )
    }

    private fun refreshPlayback() {
        // Only a started playback state redraws the view, so taps before beat 1 do not refresh it.
        if (playbackState.state == PlaybackState.State.Started) {
            view?.refresh()
        }
    }

    private fun onPreviewPlaybackComplete() {
        val status = state.value?.status as? Answered ?: return
        // Only a running preview or reference is cleared, so a call while nothing plays leaves the
        // state untouched.
        if (status.playback is PreviewPlayback || status.playback is ReferencePlayback) {
            state.value = state.value?.copy(
                status = status.copy(playback = Playback.None)
            )
        }
    }

    private fun stopMetronome() {
        metronome.stopAll()
    }

    private fun onTempoChanged() {
        val status = state.value?.status
        // The tempo change applies only while waiting for an answer, by rebuilding the question
        // through nextQuestion at the new speed.
        if (status?.state == Status.WaitingForAnswer) {
            nextQuestion()
        }
    }

    override fun clear() {
        // The pending grading is removed before the metronome is released so it cannot run after
        // clear; the observer and listener registered in init are removed here.
        handler.removeCallbacks(beatTask)
        metronome.stopAll()
        metronome.release()
        playbackController.release()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        DifficultyProvider.unregisterPreferenceListener(context, preferenceListener)
        sessionTracker.end()
    }
}
