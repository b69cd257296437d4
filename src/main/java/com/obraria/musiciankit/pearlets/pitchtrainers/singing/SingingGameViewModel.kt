/*
 * Runs a note-singing quiz. startQuestion picks a random enabled note and opens a question in the
 * Playing state, and startListening moves it to Finished. submitAttempt then scores a sung
 * frequency against the target and stores an Evaluating state. Game state lives in stateFlow as
 * the closed questions plus the current one, and playback and microphone instructions go out
 * through eventFlow. startQuestion and finishQuestion close a question, set its status, record
 * statistics in the background and republish the result.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.singing

import android.content.Context
import app.domain.AppConfig
import app.music.theory.Note
import statistics.PitchDetector
import app.settings.AppPrefs
import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.Limit
import com.obraria.musiciankit.util.PitchUtils
import com.obraria.musiciankit.views.instrument.RandomNoteSource
import difficulty.DifficultyTolerance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ralmeren.ui2.AttemptStatus
import ralmeren.ui2.NoteSingAttempt
import ralmeren.ui2.NoteSingingGameModel
import ralmeren.ui2.PitchAssessment
import ralmeren.ui2.SingingTrainerQuestion
import java.util.Random
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The context is read only once, to look up the singing difficulty, and is not kept.
 */
class SingingGameViewModel(
    context: Context,
    private val config: AppConfig.Singing,
    private val randomNoteProvider: RandomNoteSource,
    private val statisticsTracker: PitchDetector,
    private val coroutineScope: CoroutineScope,
) {
    private val random = Random()
    /**
     * A StateFlow ignores assignments equal to its current value, so other events are set in
     * between repeated ones.
     */
    private val eventFlow = MutableStateFlow<GameEvent>(GameEvent.NoneEvent)
    private val stateFlow = MutableStateFlow(
        NoteSingingGameModel(
            Limit.create(config.questions),
            emptyList(),
            null,
            false,
        )
    )
    private val resultState = MutableStateFlow<SingingGameResult?>(null)
    private val resultFlow = resultState.asStateFlow()

    /**
     * Read once at construction, so a difficulty change only affects a new view model.
     */
    private val tolerance = DifficultyTolerance.toleranceFor(
        AppPrefs.SingingPrefs.getSingingDifficulty(context)
    )

    /**
     * Snaps the frequency to a MIDI note and measures how far off it is. The distance is a
     * percentage of the gap to the neighbouring semitone on the side it deviates, then judged
     * against tolerance.
     */
    private fun evaluateFrequency(frequency: Double): PitchAssessment {
        val pitch = PitchUtils.hertzToMidiNote(frequency)
        val freq = PitchUtils.midiNoteToHertz(pitch)
        // Deviation from the nearest note, in percent of the distance to the neighbouring note
        val percentValue = if (frequency < freq) {
            val lowerNeighbour = PitchUtils.midiNoteToHertz(pitch - 1)
            // Example: if the snapped note is 440 Hz and its lower neighbour 415.3 Hz, an input of
            // 435 Hz gives 100 * 5 / 24.7, about 20 percent.
            val deviation = 100 * (freq - frequency) / (freq - lowerNeighbour)
            deviation.roundToInt()
        } else {
            val upperNeighbour = PitchUtils.midiNoteToHertz(pitch + 1)
            val deviation = 100 * (frequency - freq) / (upperNeighbour - freq)
            deviation.roundToInt()
        }

        // Strictly less than, so a deviation exactly equal to tolerance fails. Each branch
        // subtracts the smaller frequency, so the value is never negative.
        val inTolerance = percentValue < tolerance
        val note = feedbackFor(pitch, inTolerance)
        val sungNote = Note.fromMidi(pitch)

        return PitchAssessment(frequency, note, sungNote, percentValue, false)
    }

    /**
     * Requires a current question. With ignoreOctave off, the sung MIDI note must equal the
     * target. With it on, only the pitch class must match, and PassFeedback records whether the
     * octave differed. A matching note outside tolerance gives NoSignalFeedback; anything else
     * gives NoMatchFeedback.
     */
    private fun feedbackFor(pitch: Int, inTolerance: Boolean): SingingFeedback {
        val question = stateFlow.value.currentQuestion!!
        val note = question.note
        val octave = config.ignoreOctave
        val sungNote = Note.fromMidi(pitch)
        return if (!octave) {
            when {
                pitch == note.toMidi().toInt() && inTolerance -> SingingFeedback.PassFeedback(false)
                pitch == note.toMidi().toInt() && !inTolerance -> SingingFeedback.NoSignalFeedback
                else -> SingingFeedback.NoMatchFeedback
            }
        } else {
            when {
                note.isSamePitchClass(sungNote) && inTolerance -> SingingFeedback.PassFeedback(sungNote.octave != note.octave)
                note.isSamePitchClass(sungNote) && !inTolerance -> SingingFeedback.NoSignalFeedback
                else -> SingingFeedback.NoMatchFeedback
            }
        }
    }

    /**
     * Replaces the result with the closed questions so far, with totalTime set to 0.
     */
    private fun publishResult() {
        val state = stateFlow.value
        resultState.value = SingingGameResult(0, state.questions)
    }

    /**
     * Runs in coroutineScope, so recording happens after this call returns; a question without
     * attempts records nothing.
     */
    private fun saveQuestion(question: SingingTrainerQuestion) {
        coroutineScope.launch {
            // The attempt closest in absolute percent supplies accuracy as a fraction, so attempts
            // at 40 and 15 give 0.15. The last attempt supplies the sung note and correctness.
            val accuracy = question.attempts.minByOrNull { abs(it.percent) }
            val best = question.attempts.lastOrNull()
            if (best != null) {
                statisticsTracker.recordAnswer(
                    question.note,
                    best.note,
                    best.isCorrect,
                    question.attempts.size,
                    (accuracy?.percent ?: 0) / 100f
                )
            }
        }
    }

    /**
     * Closes the current question without dealing another. An Evaluating state maps to Correct or
     * Incorrect by its correct flag, and any other state maps to Skipped. The question is then
     * appended, recorded and republished, while currentQuestion itself is left unchanged.
     */
    fun finishQuestion() {
        val viewModelState = stateFlow.value
        val question = viewModelState.currentQuestion
        val questions =
            if (question != null) {
                val status = question.state.let {
                    if (it is SingingTrainerState.Evaluating) {
                        if (it.correct) {
                            AttemptStatus.Correct
                        } else {
                            AttemptStatus.Incorrect
                        }
                    } else {
                        AttemptStatus.Skipped
                    }
                }
                val newQuestion = question.copy(status = status)
                saveQuestion(newQuestion)
                viewModelState.questions + listOf(
                    newQuestion
                )
            } else {
                viewModelState.questions
            }
        stateFlow.value = viewModelState.copy(
            questions = questions,
        )
        publishResult()
    }

    fun getEvents(): StateFlow<GameEvent> {
        return eventFlow
    }

    fun getState(): StateFlow<NoteSingingGameModel> {
        return stateFlow
    }

    fun getResult(): StateFlow<SingingGameResult?> {
        return resultFlow
    }

    /**
     * Closes the current question exactly as finishQuestion does, then either ends the game or
     * deals a new question.
     */
    fun startQuestion() {
        val viewModelState = stateFlow.value
        val question = viewModelState.currentQuestion
        val questions =
            if (question != null) {
                val status = question.state.let {
                    if (it is SingingTrainerState.Evaluating) {
                        if (it.correct) {
                            AttemptStatus.Correct
                        } else {
                            AttemptStatus.Incorrect
                        }
                    } else {
                        AttemptStatus.Skipped
                    }
                }
                val newQuestion = question.copy(status = status)
                saveQuestion(newQuestion)
                viewModelState.questions + listOf(newQuestion)
            } else {
                viewModelState.questions
            }

        val finalAttempted =
            viewModelState.currentQuestion?.state?.let { it as? SingingTrainerState.Evaluating }
        // The game ends only when the closed question had been evaluated and flagged final. A
        // final question still Playing or Finished is closed as Skipped, and a new question
        // follows.
        if (finalAttempted != null && finalAttempted.isFinalQuestion) {
            stateFlow.value = viewModelState.copy(
                questions = questions,
            )
            publishResult()
        } else {


            val note = randomNoteProvider.getRandomEnabledNote(random)
            // Skipped questions do not advance the index: after Correct, Skipped, Incorrect the
            // new index is 2.
            val index = questions.count { it.status != AttemptStatus.Skipped }
            val currentTimeMillis = System.currentTimeMillis()
            val newQuestion = SingingTrainerQuestion(
                index,
                note!!,
                currentTimeMillis,
                emptyList(),
                config.maxAttempts,
                SingingTrainerState.Playing(note),
                AttemptStatus.Started
            )

            stateFlow.value = viewModelState.copy(
                questions = questions,
                currentQuestion = newQuestion
            )
            // Setting StopListeningEvent first also makes a PlayNoteEvent for the same note as
            // before a new value, so it is still emitted.
            eventFlow.value = GameEvent.StopListeningEvent
            eventFlow.value = GameEvent.PlayNoteEvent(note)
        }
    }

    /**
     * Plays the target again without touching question state; requires a current question.
     */
    fun playCurrentNote() {
        val viewModelState = stateFlow.value
        val question = viewModelState.currentQuestion!!
        eventFlow.value = GameEvent.PlayNoteEvent(question.note)
    }

    /**
     * Stops listening, assesses the sung frequency, stores it as the current question's Evaluating
     * state, then emits feedback. The stop event is sent even when there is no current question.
     */
    fun submitAttempt(attempt: NoteSingAttempt) {
        eventFlow.value = GameEvent.StopListeningEvent
        val viewModelState = stateFlow.value
        val question = viewModelState.currentQuestion ?: return
        val noteAssessment = evaluateFrequency(attempt.pitch)
        val totalQuestions = viewModelState.totalQuestions
        // Only a limited game has a final question: with a limit of 10 it is the question at index
        // 9.
        val isFinalQuestion =
            totalQuestions is Limit.Limited && totalQuestions.value - 1 == question.index
        // The unlimited value, -1, is kept as is. With a limit of 3, successive attempts
        // leave 2, 1, 0, and retrying stops at 0.
        val attemptsLeft =
            if (question.attemptsLeft == -1) -1 else (question.attemptsLeft - 1).coerceAtLeast(0)
        val newQuestion = question.copy(
            attempts = question.attempts + listOf(noteAssessment),
            attemptsLeft = attemptsLeft,
            state = SingingTrainerState.Evaluating(
                question.note,
                noteAssessment.note,
                noteAssessment.percent,
                // -1 attempts left allows retrying without limit
                !noteAssessment.isCorrect && (attemptsLeft > 0 || attemptsLeft == -1),
                attemptsLeft,
                noteAssessment.isCorrect,
                isFinalQuestion,
                noteAssessment.grade
            )
        )

        stateFlow.value = viewModelState.copy(
            currentQuestion = newQuestion
        )
        // NoneEvent in between lets two equal feedback events in a row, such as two failures, each
        // be emitted.
        eventFlow.value = GameEvent.NoneEvent
        eventFlow.value = GameEvent.PlayFeedbackEvent(noteAssessment.isCorrect)
    }

    /**
     * Acts only while the question is Playing, moving it to Finished and asking the view to
     * listen. In any other state, or with no question, it does nothing.
     */
    fun startListening() {
        val viewModelState = stateFlow.value
        val question = viewModelState.currentQuestion
        if (question?.state is SingingTrainerState.Playing) {
            val newQuestion = question.copy(
                state = SingingTrainerState.Finished
            )
            stateFlow.value = viewModelState.copy(
                currentQuestion = newQuestion
            )
            eventFlow.value = GameEvent.StartListeningEvent
        }
    }

    /**
     * Puts the question back in Playing and plays its note again, even after an evaluation;
     * attempts and attemptsLeft are kept.
     */
    fun replayQuestion() {
        val viewModelState = stateFlow.value
        val question = viewModelState.currentQuestion
        if (question != null) {
            val newQuestion = question.copy(
                state = SingingTrainerState.Playing(question.note)
            )

            stateFlow.value = viewModelState.copy(
                currentQuestion = newQuestion
            )
            eventFlow.value = GameEvent.StopListeningEvent
            eventFlow.value = GameEvent.PlayNoteEvent(question.note)
        }
    }
}
