/*
 * Drives one sung-scale question through the phases held in the state LiveData. process() sets
 * Playback and has the reporter present the question. A playback-complete broadcast then switches
 * to Listening and starts pitch capture, and each captured frame goes through the sustain detector
 * into a stave timeline until the detector reports completion. The finished take is scored by
 * SingingEvaluator, wrapped as an answer and stored as Answered. A process-wide lifecycle observer
 * pauses capture when the app stops, and stop() either replays a paused question or cancels it.
 * Broadcasts only arrive after attach() has been given the screen's lifecycle.
 */
package app.allevik.singing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.answers.Answer
import app.answers.AnswerEvaluation
import app.answers.ChunkResult
import app.answers.IndexedStep
import app.core.registerReceiverCompat
import app.allevik.ExerciseAnswerReporter
import app.allevik.ExerciseSession
import app.allevik.ExerciseSession2
import app.livedata.SingleLiveEvent
import app.ui.playback.PlaybackController
import assessment.AssessmentLayer
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.model.ExerciseItem
import com.obraria.musiciankit.views.stave.EventTimeline
import midi.player.AlleVikMidiPlayer
import app.preferences.PreferenceStore
import quiz2.ExerciseState
import app.allevik.singing.model.MetronomeState
import kotlin.math.roundToLong

class ScaleSingingPresenter internal constructor(private val context: Context,
                            instrument: AudioInstrument,
                            private val exerciseItem: ExerciseItem,
                            private val exercise: ExerciseSession,
                            private val alleVikMidiPlayer: AlleVikMidiPlayer )
    : ExerciseSession2 {

    /**
     * Supplies the tempo that sets both the capture window in process() and the evaluator's
     * per-note time slots.
     */
    private val tempoSource = PreferenceStore(context)
    /**
     * Pitch source for listening, started and stopped by startListening and stopListening; every
     * frame it reports goes to onPitchDetected.
     */
    private val player = PlaybackController(context, false) { pitchHz, noteMidi, _ ->
        onPitchDetected(pitchHz, noteMidi)
    }


    /**
     * Holds the current question phase; each transition replaces the whole ExerciseState through
     * copy, so observers receive one new value.
     */
    private val state = MutableLiveData<ExerciseState?>(createInitialState(exerciseItem))
    private val activityState = SingleLiveEvent<Any?>()
    /**
     * Latest MIDI note from the pitch source, exposed through getResultState and updated on every
     * frame, whether or not the detector is sustaining.
     */
    private val sungNoteCount = MutableLiveData<Int?>()
    /**
     * Emits the stave once it is built for a take, and null when process() starts a new question.
     */
    private val staveState = MutableLiveData<EventTimeline?>()

    /**
     * Starting state before any question: index 0 and Idle, so playback broadcasts are ignored
     * until process() runs.
     */
    private fun createInitialState(exerciseItem: ExerciseItem): ExerciseState {
        return ExerciseState(
                exerciseItem = exerciseItem,
                index = 0,
                size = exerciseItem.rootIndex,
                id = exerciseItem.exerciseId,
                state = QuestionState.Idle.INSTANCE
        )
    }

    private val feedback = ExerciseAnswerReporter(context, instrument, exerciseItem, alleVikMidiPlayer)

    /**
     * Collects pitch frames for the current take; it is reset at each question start and after
     * each completed or aborted take.
     */
    private val pitchTracker = NoteSustainDetector()
    /**
     * Built on the first sustaining frame and set back to null whenever the detector is reset, so
     * each take gets its own timeline.
     */
    private var stave: EventTimeline? = null
    private val evaluator: SingingEvaluator = SingingEvaluator()

    /**
     * True only while the pitch source runs; it guards completeRecording, abortRecording and the
     * scoring step in onPitchDetected.
     */
    private var isActive = false
    /**
     * Time origin of the take, set by onPlaybackStarted; both the stave and the evaluator's note
     * slots are measured from it.
     */
    private var questionStartMillis = 0L
    /**
     * ACTIVE/INACTIVE signal emitted by startListening and stopListening.
     */
    private val activeState = SingleLiveEvent<MetronomeState>()

    /**
     * Registered on the whole app process in init, so a take in progress is paused when the app
     * goes to the background.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            stopRecording()
        }
    }

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Clears the previous take and stave, sizes the detector window to one beat per note, and sets
     * Playback before asking the reporter to present the question, so the playback-complete
     * broadcast finds the Playback state.
     */
    override fun process(source: IndexedStep): NotesQuestion {
        val exercise = source.unit as NotesQuestion
        pitchTracker.reset()
        stave = null
        staveState.value = null

        // Example: tempo 120 with 4 notes gives 60000 / 120 * 4 = 2000 ms.
        val duration = (60_000.0 / tempoSource.getTempo(exerciseItem).toFloat() * exercise.notesList.notes.size).roundToLong()

        pitchTracker.windowMs = duration

        // Keeps the item and id from the current state; the step index is stored one-based, so
        // step 0 becomes 1.
        val state = this.state.value?.copy(
                index = source.index + 1,
                size = source.size,
                state = QuestionState.Playback(exercise)
        )

        this.state.value = state
        feedback.reportQuestion(exercise)
        return exercise
    }

    /**
     * Receives playback-complete broadcasts only between the owner's onStart and onStop. The same
     * receiver is registered both with the context and with LocalBroadcastManager, so either
     * delivery path advances the state, and the observer removes itself on destroy.
     */
    override fun attach(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                lifecycleOwner.lifecycle.removeObserver(this)
            }

            override fun onStart(owner: LifecycleOwner) {
                val filter = IntentFilter().apply {
                    addAction("com.obraria.musiciankit.ACTION_EX_PLAYBACK_COMPLETE")
                    addAction("ru.exaybachay.pear.ACTION_EX_PLAYBACK_COMPLETE")
                }

                context.registerReceiverCompat(playbackReceiver, filter)
                LocalBroadcastManager.getInstance(context).registerReceiver(playbackReceiver, filter)
            }

            override fun onStop(owner: LifecycleOwner) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(playbackReceiver)
                context.unregisterReceiver(playbackReceiver)
            }
        })
    }

    override fun getState(): LiveData<*> {
        return state
    }

    /**
     * Needed when the presenter is discarded, because the observer added in init stays registered
     * on the process lifecycle and keeps a reference to this presenter.
     */
    override fun clear() {
        stopListening()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
    }

    /**
     * A Paused question, left that way by the app stopping, is resumed by replaying it; in any
     * other phase the exercise is cancelled and an active take falls back to Playback.
     */
    override fun stop() {
        val questionState = state.value?.state as? QuestionState
        if (questionState is QuestionState.Paused) {
            state.value = state.value?.copy(state = QuestionState.Playback(questionState.question))
            feedback.reportQuestion(questionState.question)
        } else {
            feedback.cancelExercise()
            abortRecording()
        }
    }

    /**
     * Only a SongEvaluationAnswer is accepted; any other Answer type throws ClassCastException.
     */
    override fun setListener(answer: Answer) {
        submitAnswer(answer as SongEvaluationAnswer)
    }

    /**
     * Halts MIDI playback, stores per-note scores in the Answered state and forwards the answer to
     * the session; returns unchanged if the question is null, and throws if the state itself is
     * null.
     */
    fun submitAnswer(answer: SongEvaluationAnswer) {
        val servicePlayer = alleVikMidiPlayer
        servicePlayer.stopPlayback()

        val question = (state.value!!.state as QuestionState).question as NotesQuestion? ?: return
        state.value = state.value?.copy(state = QuestionState.Answered(question, buildScores(answer.songEvaluation), answer))

        exercise.submitAnswer(question, answer)
    }

    fun getResultState(): LiveData<Int?> {
        return sungNoteCount
    }

    fun getActiveState(): LiveData<MetronomeState> {
        return activeState
    }

    fun getStaveState(): LiveData<EventTimeline?> {
        return staveState
    }

    /**
     * Status 1 sets the take's time origin, but only before the detector has started sustaining or
     * completed, so a later start during a take does not shift the note slots.
     */
    fun onPlaybackStarted(status: Int) {
        if (status == 1) {
            if (!pitchTracker.isSustaining() && !pitchTracker.isCompleted()) {
                questionStartMillis = System.currentTimeMillis()
            }
        }
    }

    /**
     * Every matching broadcast advances the phase through dispatchState; the intent's action and
     * extras are not read.
     */
    private val playbackReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            dispatchState()
        }
    }

    /**
     * Ends an active take without scoring: capture stops, the Listening state is kept with its
     * second field set to true (read by startIfReady as isPaused), and the detector and stave are
     * cleared for a fresh take.
     */
    fun completeRecording() {
        if (this.isActive) {
            stopListening()
            state.value?.let { exerciseState ->
                val listeningState: QuestionState.Listening? = exerciseState.state as? QuestionState.Listening
                if (listeningState != null) {
                    val state: QuestionState = listeningState.copy(listeningState.question, true)
                    this.state.value = exerciseState.copy(state = state)

                    pitchTracker.reset()

                    stave = null
                }
            }
        }
    }

    /**
     * Used by stop(): discards an active take and returns to Playback, so the next
     * playback-complete broadcast starts a new listen through showFeedback.
     */
    private fun abortRecording() {
        if (this.isActive) {
            stopListening()
            state.value?.let { exerciseState ->
                val listeningState: QuestionState.Listening? = exerciseState.state as? QuestionState.Listening
                if (listeningState != null) {
                    val state: QuestionState = QuestionState.Playback(listeningState.question)
                    this.state.value = exerciseState.copy(state = state)

                    pitchTracker.reset()

                    stave = null
                }
            }
        }
    }

    private fun startListening() {
        isActive = true
        player.start()
        activeState.setValue(MetronomeState.ACTIVE)
    }


    private fun stopListening() {
        isActive = false
        player.stop()
        activeState.setValue(MetronomeState.INACTIVE)
    }

    /**
     * Runs when the app stops; only a Listening question is affected, and it becomes Paused so
     * that stop() can later replay it.
     */
    private fun stopRecording() {
        val questionState = state.value?.state as? QuestionState
        val listeningState = (questionState) as? QuestionState.Listening ?: return

        stopListening()
        activeState.setValue(MetronomeState.INACTIVE)
        state.value = state.value?.copy(state = QuestionState.Paused(listeningState.question))
    }

    private fun onPitchDetected(pitchHz: Int, noteMidi: Int) {
        // Passes the time origin again on every frame, so a value set by onPlaybackStarted after
        // capture began still takes effect.
        pitchTracker.setSilenceStart(questionStartMillis)

        pitchTracker.onFrame(pitchHz, noteMidi)
        sungNoteCount.value = noteMidi

        if (pitchTracker.isSustaining()) {
            // On the first sustaining frame the stave is built and filled with every sample
            // gathered so far; later frames append only the newest sample.
            if (stave == null) {
                stave = EventTimeline(questionStartMillis, pitchTracker.windowMs)
                stave!!.setEnabled(true)

                for (entry in pitchTracker.samples) {
                    stave?.add(entry.key.toInt(), entry.time)
                }
                staveState.value = stave
            } else {
                val entry = pitchTracker.samples[pitchTracker.samples.size - 1]
                stave!!.add(entry.key.toInt(), entry.time)
            }
        }

        // stopListening clears isActive right here, so only the first frame that finds the
        // detector completed scores the take.
        if (this.isActive && pitchTracker.isCompleted()) {
            stopListening()
            stave?.setEnabled(false)

            val result = pitchTracker.buildResult()
            // The state must still hold a question at this point; a null state throws.
            val question = (state.value!!.state as QuestionState).question as NotesQuestion

            val evaluation = evaluator.evaluate(
                    result,
                    question,
                    tempoSource.getTempo(exerciseItem),
                    questionStartMillis
            )

            submitAnswer(SongEvaluationAnswer(evaluation))
        }
    }

    /**
     * Broadcasts act only on Playback, which starts listening, and on Listening, which may resume;
     * Idle, Answered and Paused ignore them, and a missing state throws.
     */
    private fun dispatchState() {
        val questionState = state.value?.state as QuestionState?
        when (questionState) {
            is QuestionState.Idle, is QuestionState.Answered -> {
            }
            is QuestionState.Listening -> {
                startIfReady(questionState)
                return
            }
            is QuestionState.Playback -> {
                showFeedback(questionState)
                return
            }
            is QuestionState.Paused -> {
            }
            null -> throw IllegalStateException("Invalid state")
        }
    }

    /**
     * Resumes capture only when isPaused is set, then stores a copy with that second field
     * cleared.
     */
    private fun startIfReady(listeningState: QuestionState.Listening) {
        if (listeningState.isPaused) {
            isActive = true
            startListening()

            val state = listeningState.copy(listeningState.question, false)
            this.state.value = this.state.value?.copy(state = state)
        }
    }

    /**
     * Playback has just finished, so the question moves to Listening with its flag false and
     * capture starts.
     */
    private fun showFeedback(playbackState: QuestionState.Playback) {
        val newState = QuestionState.Listening(
                playbackState.question,
                false
        )

        state.value = state.value?.copy(state = newState)
        startListening()
    }

    // Per note: 3 = correct, 0 = imprecise and sharp, 1 = imprecise and flat, 2 = otherwise wrong
    private fun buildScores(chunkResult: ChunkResult): AssessmentLayer {
        // The list has one entry per evaluated note, in order; an IMPRECISE chunk with centsOff
        // exactly 0.0 scores 1.
        return AssessmentLayer(mutableListOf<Int?>().apply {
            chunkResult.chunks.forEach {
                add(when {
                    it.isCorrect -> 3
                    it.errorType === AnswerEvaluation.ErrorType.IMPRECISE -> if (it.centsOff > 0.0) 0 else 1
                    else -> 2
                })
            }
        })
    }
}
