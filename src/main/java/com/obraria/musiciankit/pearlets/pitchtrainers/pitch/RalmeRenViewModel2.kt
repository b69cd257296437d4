/*
 * Runs a timed pitch-identification round. next() draws a random enabled note into a new question
 * and starts the countdown. submitAnswer() records played pitches until the same input is given
 * twice in a row, which finishes the question, adjusts the remaining time and reports statistics.
 * The current question, the timer ticks and the final result each sit in a MutableStateFlow that
 * observers collect. Questions move into history when next() or restart() is called, and the
 * session ends in onTimedOut, reached from the timer or from restart(), which publishes a
 * GameResult holding that history.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.pitch

import app.domain.AppConfig
import app.ralmeren.AnswerResult
import app.ralmeren.CountdownTimer
import app.ralmeren.RalmeRenGame
import app.ralmeren.RalmeRenGameState
import app.ralmeren.RalmeRenQuestion
import statistics.PitchDetector
import com.obraria.musiciankit.views.instrument.RandomNoteSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.Random
import java.util.UUID
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class RalmeRenViewModel2(
    config: AppConfig.Timed,
    private val randomNoteProvider: RandomNoteSource,
    private val statisticsTracker: PitchDetector,
    private val hintsEnabled: Boolean,
    private val coroutineScope: CoroutineScope,
) : RalmeRenGame {
    private val uiState = MutableStateFlow<TimerState>(TimerState.Idle)
    private val history = mutableListOf<RalmeRenQuestion>()
    val sessionId = UUID.randomUUID().toString()
    private val random = Random()
    private val currentQuestion = MutableStateFlow<RalmeRenQuestion?>(null)
    /**
     * Built with the config's start time, bonus and penalty; its change and timeout callbacks
     * drive uiState and the end of the session.
     */
    private var timer: CountdownTimer? = CountdownTimer(
        config.initialTime,
        config.correctBonus,
        config.incorrectPenalty,
        ::onTimerChange,
        ::onTimedOut,
    )
    private val resultState = MutableStateFlow<GameResult?>(null)

    /**
     * Emits nothing until onTimedOut sets a result; as a state flow, a late collector still
     * receives the latest result.
     */
    override fun observeAnswers(): Flow<GameResult?> = resultState.asStateFlow().filterNotNull()

    override fun next() : RalmeRenQuestion {
        // The previous question is archived first, so the first call numbers its question 0 and
        // the second call numbers its question 1.
        currentQuestion.value?.let { question ->
            history += question
        }
        val newItem = RalmeRenQuestion(
            number = history.size,
            note = randomNoteProvider.getRandomEnabledNote(random),
            timestampAsked = System.currentTimeMillis(),
            attempts = emptyList(),
            indexAttempt = -1,
            isTimerEnabled = true,
            state = AttemptState.InProgress,
        ).also { currentQuestion.value = it }
        timer?.start()
        return newItem
    }

    /**
     * Every emitted state hides the timer and reports an unlimited limit, whatever the config's
     * times are.
     */
    override fun observeQuestion(): Flow<RalmeRenGameState> {
        return currentQuestion.asStateFlow().filterNotNull()
            .map {
                RalmeRenGameState(
                    isTimerVisible = false,
                    timeLimit = Limit.Unlimited,
                    question = it,
                    showFeedback = false,
                )
            }
    }

    override fun observeGameState(): MutableStateFlow<TimerState> {
        return uiState
    }

    override suspend fun submitAnswer(input: PitchInput): List<PitchAction> {
        val question = currentQuestion.value
        // Once a question is finished, further input is ignored and yields no actions until next()
        // replaces it.
        return if (question == null || question.state is AttemptState.Finished) {
            emptyList()
        } else {
            evaluateAnswer(question, input)
        }
    }

    override fun restart() {
        // Clears every pending callback and message on the timer's handler before the session is
        // ended by hand.
        CountdownTimer.getHandler(timer!!).removeCallbacksAndMessages(null)
        currentQuestion.value?.let { history += it }
        onTimedOut()
    }

    private suspend fun evaluateAnswer(question: RalmeRenQuestion, input: PitchInput): List<PitchAction> {
        val updatedQuestion = applyAnswer(question, input)
        currentQuestion.value = updatedQuestion
        val state = updatedQuestion.state
        return if (state is AttemptState.Finished) {
            timer?.adjustRemaining(state.result == AnswerResult.Correct)
            // askedNote comes from the attempt list before the repeat, which is never empty here
            // because finishing needs an earlier attempt. answeringSpeed is in whole seconds, so
            // 2600 ms becomes 2.6 and rounds to 3.
            statisticsTracker.trackAnswer(
                note = updatedQuestion.note,
                askedNote = question.attempts.last().note,
                isSolved = state.result == AnswerResult.Correct,
                attemptCount = question.attempts.size,
                sessionId = sessionId,
                answeringSpeed = ((state.timestamp - question.timestampAsked) / 1000.0).roundToLong()
            )

            mutableListOf<PitchAction>().apply {
                add(
                    when (state.result) {
                        AnswerResult.Correct -> PitchAction.PlayFeedbackAction(true)
                        AnswerResult.Skip -> PitchAction.NoneAction
                        else -> PitchAction.PlayFeedbackAction(false)
                    }
                )
                // With hints enabled, a finished question also asks the caller to advance to the
                // next question.
                if (hintsEnabled) {
                    add(PitchAction.NextAction)
                }
            }
        } else {
            // A question that is not yet finished only plays back the note the user just gave.
            mutableListOf<PitchAction>(PitchAction.PlayNoteAction(note = input.note))
        }
    }

    private fun applyAnswer(question: RalmeRenQuestion, input: PitchInput): RalmeRenQuestion {
        // Repeating the last attempt finishes the question
        val doubleAttempt = question.attempts.isNotEmpty() && input == question.attempts.last()
        val newAttempts = question.attempts + input
        // Correctness is judged on the repeated input, because only that case uses it.
        val isCorrect = input.note == question.note
        return when {
            // The repeated input is not appended, so attempts keeps only the inputs given before
            // it.
            doubleAttempt -> question.copy(
                state = AttemptState.Finished(
                    System.currentTimeMillis(),
                    if (isCorrect) AnswerResult.Correct else AnswerResult.Incorrect,
                )
            )
            else -> question.copy(
                attempts = newAttempts
            )
        }
    }

    private fun onTimedOut() {
        uiState.value = TimerState.Idle
        // totalTime holds the milliseconds still on the timer, and question is the history list,
        // which excludes the current question unless restart() has already added it.
        val finalGameResult = GameResult(
            sessionId = sessionId,
            timed = true,
            totalTime = timer!!.remainingMillis,
            question = history,
        )
        resultState.value = finalGameResult
        coroutineScope.launch {
            // The same remaining time is reported in whole seconds, rounded, from a coroutine,
            // because the tracker call runs outside this non-suspending callback.
            statisticsTracker.trackSessionFinished(sessionId, (timer!!.remainingMillis / 1000.0).roundToInt())
        }
    }

    private fun onTimerChange(totalTime: Long, timePassed: Long) {
        uiState.value = TimerState.Running(totalTime, timePassed)
    }
}
