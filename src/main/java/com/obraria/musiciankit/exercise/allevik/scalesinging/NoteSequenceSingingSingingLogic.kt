/*
 * Runs one sing-back exercise question as a state machine kept in a LiveData of ExerciseState.
 * nextQuestion plays the note sequence and enters Playing, and a playback-complete broadcast then
 * moves it to Listening and starts the PitchDetector. Each detected pitch goes to a
 * SingingRecorder and is drawn on a PitchTrace, and once the recorder reports it is finished the
 * take becomes an answer that submitAnswer turns into Answered with per-note feedback. attach must
 * be called so the receiver is registered while the UI is started, and clear undoes the
 * process-lifecycle registration made in init.
 */
package com.obraria.musiciankit.exercise.allevik.scalesinging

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

import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.model.ExerciseItem
import com.obraria.musiciankit.views.stave.PitchTrace

import exercise.Exercise
import exercise.ExerciseLogic
import exercise.PlaybackController

import feedback.AnswerFeedback

import livedata.SingleLiveEvent

import midi.EarTrainingMidiPlayer

import pitch.PitchDetector

import question.ExerciseAnswer
import question.NoteEvaluation
import question.QuestionSource
import question.SequenceEvaluation

import receivers.ReceiverRegistration

import recording.ListeningStatus

import settings.TempoSource

import singing.AnswerBuilder
import singing.NoteSequenceSingingAnswer
import singing.NoteSequenceSingingQuestion
import singing.SingingRecorder

import state.ExerciseState

import kotlin.math.roundToLong

public class NoteSequenceSingingSingingLogic public constructor(
  private val context: Context,
  instrument: AudioInstrument,
  private val exerciseItem: ExerciseItem,
  private val exercise: Exercise,
  private val alleVikMidiPlayer: EarTrainingMidiPlayer,
) : ExerciseLogic {

  companion object {
    /**
     * One of the two actions the receiver filters on in attach; either action leads to
     * onPlaybackEnded.
     */
    private const val ACTION_AC_PLAYBACK_COMPLETE =
      "ru.example.pear.ACTION_EX_PLAYBACK_COMPLETE"
  }

  /**
   * True only between startListening and stopListening, so cancelAttempt, completeAttempt and the
   * finish check in onPitchDetected act only during a live take.
   */
  private var playing = false

  private val tempoSource = TempoSource(context)

  private val pitchDetector = PitchDetector(false) { time, pitch, _ ->
    onPitchDetected(time, pitch)
  }

  /**
   * Called by the PitchDetector for each sample; it feeds the recorder, publishes the raw pitch,
   * extends the trace and, once the take is complete, submits the answer.
   */
  private fun onPitchDetected(time: Int, pitch: Int) {
    recording.setStartTime(startTime)
    recording.addSample(time, pitch)

    inputPitch.value = pitch

    // The trace is built on the first sample after the recorder reports started and is back-filled
    // with every point recorded so far. It is published through staveLiveData only then, and later
    // samples only append the newest point.
    if (recording.isStarted()) {
      var trace = staveView
      if (trace == null) {
        trace = PitchTrace(startTime, recording.reference)
        trace.setActive(true)

        for (point in recording.points) {
          trace.addPoint(point.time.toInt(), point.pitch)
        }

        staveView = trace
        staveLiveData.value = trace
      }

      val point = recording.points.last()

      trace.addPoint(point.time.toInt(), point.pitch)
    }

    // stopListening clears playing, so the finished take is turned into an answer once, even if
    // further samples arrive.
    if (playing && recording.isFinished()) {
      stopListening()
      staveView?.setActive(false)

      val result = recording.result
      // The question comes from the current state, so it is whatever nextQuestion last stored.
      val exerciseQuestion = (state.value!!.state as SingingState).question

      val answer = answerBuilder.build(
        result,
        exerciseQuestion as NoteSequenceSingingQuestion,
        tempoSource.getTempo(exerciseItem),
        startTime
      )

      submitAnswer(NoteSequenceSingingAnswer(answer))
    }
  }

  /**
   * Wall-clock milliseconds set by onPhaseChanged; it stays 0 until the first qualifying phase
   * change and is passed to the recorder on every sample and to the answer builder.
   */
  private var startTime = 0L

  /**
   * Starts at index 0 in Idle; every later transition copies this value and replaces only the
   * inner state, index or count.
   */
  private val state: MutableLiveData<ExerciseState?> = MutableLiveData<ExerciseState?>(
    ExerciseState(exerciseItem, 0, exerciseItem.questionCount, exerciseItem.settings, SingingState.Idle)
  )

  private var staveView: PitchTrace? = null

  private val events = SingleLiveEvent<Int>()

  private val inputPitch = MutableLiveData<Int?>()

  fun getPitchData(): LiveData<Int?> = inputPitch

  private val staveLiveData = MutableLiveData<PitchTrace?>()

  fun getStaveData(): LiveData<PitchTrace?> = staveLiveData

  /**
   * Fires when the whole app goes to the background, pausing a Listening question into Stopped.
   */
  private val processObserver = object : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
      pauseQuestion()
    }
  }

  private val playbackController = PlaybackController(context, instrument, exerciseItem, alleVikMidiPlayer)

  /**
   * Paired with the removeObserver call in clear; without clear this instance stays registered
   * with the process lifecycle.
   */
  init {
    ProcessLifecycleOwner.get().lifecycle.addObserver(processObserver)
  }

  private val recording = SingingRecorder()
  private val answerBuilder = AnswerBuilder()

  private val receiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      onPlaybackEnded()
    }
  }

  private val status = SingleLiveEvent<ListeningStatus>()

  fun getStatus(): LiveData<ListeningStatus> = status

  /**
   * Only phase 1 on a fresh recorder stamps startTime, so repeated phase-1 calls during or after a
   * take keep the original start.
   */
  fun onPhaseChanged(phase: Int) {
    if (phase == 1 && !recording.isStarted() && !recording.isFinished()) {
      startTime = System.currentTimeMillis()
    }
  }

  /**
   * Maps each note evaluation to a code. For example, notes judged correct, imprecise with
   * deviation 0.4, and wrong give [3, 0, 2].
   */
  private fun buildAnswerFeedback(answer: SequenceEvaluation): AnswerFeedback {
    val feedback: MutableList<Int> = mutableListOf()

    // 3: correct, 0/1: imprecise above/below, 2: wrong
    for (noteAnswer in answer.notes) {
      if (noteAnswer.isCorrect) {
        feedback.add(3)
      } else if (noteAnswer.accuracy == NoteEvaluation.Accuracy.IMPRECISE) {
        feedback.add(if (noteAnswer.deviation > 0.0) 0 else 1)
      } else {
        feedback.add(2)
      }
    }

    return AnswerFeedback(feedback)
  }

  private fun startListening() {
    playing = true

    pitchDetector.start()

    status.value = ListeningStatus.ACTIVE
  }

  private fun stopListening() {
    playing = false

    pitchDetector.stop()

    status.value = ListeningStatus.INACTIVE
  }

  /**
   * Drops the current take and returns to Playing with the same question.
   */
  private fun cancelAttempt() {
    if (!playing) {
      return
    }

    stopListening()

    val data = state.value ?: return
    val listeningState = data.state as? SingingState.Listening ?: return

    state.value = data.copy(state = SingingState.Playing(listeningState.question))

    recording.reset()
    staveView = null
  }

  /**
   * Keeps the state in Listening but sets resumeListening, so the next playback-complete broadcast
   * restarts listening through beginQuestion.
   */
  fun completeAttempt() {
    if (!playing) {
      return
    }

    stopListening()

    val data = state.value ?: return
    val listeningState = data.state as? SingingState.Listening ?: return

    state.value = data.copy(state = listeningState.copy(resumeListening = true))

    recording.reset()
    staveView = null
  }

  /**
   * Only acts while Listening. The question moves to Stopped, where onPlaybackEnded ignores it
   * until replay plays it again.
   */
  private fun pauseQuestion() {
    val data = state.value ?: return
    val listeningState = data.state as? SingingState.Listening ?: return

    stopListening()

    status.value = ListeningStatus.INACTIVE
    state.value = state.value?.copy(state = SingingState.Stopped(listeningState.question))

    recording.reset()
    staveView = null
  }

  /**
   * Restarts listening only for a take flagged by completeAttempt, then clears the flag so a later
   * broadcast does not restart it again.
   */
  private fun beginQuestion(question: SingingState.Listening) {
    if (question.resumeListening) {
      playing = true
      startListening()

      state.value = state.value?.copy(state = question.copy(resumeListening = false))
    }
  }

  /**
   * Reached when the question's playback ends in Playing; it opens the first take.
   */
  private fun resumeAfterFeedback(question: SingingState.Playing) {
    state.value = state.value?.copy(state = SingingState.Listening(question.question, false))
    startListening()
  }

  /**
   * Dispatches the playback-complete broadcast by current state. Idle, Answered and Stopped leave
   * everything unchanged, and only a missing state throws.
   */
  private fun onPlaybackEnded() {
    val state = state.value?.state
    if (state is SingingState.Idle || state is SingingState.Answered) {
      return
    }

    if (state is SingingState.Listening) {
      beginQuestion(state)
    } else if (state is SingingState.Playing) {
      resumeAfterFeedback(state)
    } else if (state is SingingState.Stopped) {
      // Stopped: nothing to do until the user resumes
    } else if (state == null) {
      throw IllegalStateException("Invalid state")
    }
  }

  /**
   * Both the receiver registration and the local broadcast registration are made on every onStart
   * and undone on onStop. The observer removes itself on destroy.
   */
  override fun attach(lifecycleOwner: LifecycleOwner) {
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onStart(owner: LifecycleOwner) {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.obraria.musiciankit.ACTION_EX_PLAYBACK_COMPLETE")
        intentFilter.addAction(ACTION_AC_PLAYBACK_COMPLETE)

        ReceiverRegistration.register(
          context,
          receiver,
          intentFilter
        )

        LocalBroadcastManager
          .getInstance(context)
          .registerReceiver(receiver, intentFilter)
      }

      override fun onStop(owner: LifecycleOwner) {
        LocalBroadcastManager
          .getInstance(context)
          .unregisterReceiver(receiver)

        context.unregisterReceiver(receiver)
      }

      override fun onDestroy(owner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)
      }
    })
  }

  /**
   * Stops the detector and detaches from the process lifecycle; call it when the exercise ends.
   */
  override fun clear() {
    stopListening()

    ProcessLifecycleOwner.get().lifecycle.removeObserver(processObserver)
  }

  /**
   * Clears the previous take and trace before playing the new question, so stale points never
   * reach its recorder.
   */
  public override fun nextQuestion(source: QuestionSource): NoteSequenceSingingQuestion {
    val question = source.question as NoteSequenceSingingQuestion

    this.recording.reset()
    this.staveView = null
    this.staveLiveData.value = null

    // The take length is one beat per note in milliseconds. For example, tempo 120 with 8 notes
    // gives 60000 / 120 × 8 = 4000 ms.
    val duration =
      60000.0 / tempoSource.getTempo(exerciseItem).toFloat() * question.sequence
        .notes
        .size

    recording.setDuration(duration.roundToLong())

    state.value = state.value?.copy(
      index = source.getIndex() + 1,
      count = source.count,
      state = SingingState.Playing(question)
    )

    playbackController.play(question)

    return question
  }

  public override fun getState(): LiveData<*> {
    return state
  }

  /**
   * From Stopped this plays the question again. Otherwise it halts playback and discards any take
   * in progress.
   */
  public override fun replay() {
    val data = state.value
    val stateValue = data?.state
    if (stateValue is SingingState.Stopped) {
      state.value = data?.copy(state = SingingState.Playing(stateValue.question))
      playbackController.play(stateValue.question)
    } else {
      playbackController.stop()
      cancelAttempt()
    }
  }

  public override fun onAnswer(lastExerciseAnswer: ExerciseAnswer) {
    submitAnswer(lastExerciseAnswer as NoteSequenceSingingAnswer)
  }

  /**
   * Stops MIDI output before showing feedback, then hands the question and answer to the exercise.
   */
  fun submitAnswer(answer: NoteSequenceSingingAnswer) {
    alleVikMidiPlayer.stop()

    // Returns without changing state when the current state carries no question.
    val question = (state.value!!.state as SingingState).question as NoteSequenceSingingQuestion? ?: return

    state.value = state.value?.copy(
      state = SingingState.Answered(question,
        buildAnswerFeedback(answer.evaluation),
        answer
      )
    )

    exercise.onQuestionAnswered(question, answer)
  }

}
