/*
 * Runs one pitch-quiz session with a single current question. next() archives the current question
 * into answers and draws a random enabled note, and submitAnswer passes each pitch input through
 * applyAnswer and processAnswer, which update the question flow and return the actions to play.
 * When the question that brings the answered count to config.questionCount finishes, lastQuestion
 * is set, so the following next() publishes a GameResult instead of creating a question. An
 * attempt limit of -1 means unlimited throughout.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.pitch

import app.music.theory.Note
import com.obraria.musiciankit.views.instrument.RandomNoteSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import app.domain.AppConfig.Untimed as AppConfig
import statistics.PitchDetector
import app.ralmeren.AnswerResult
import app.ralmeren.RalmeRenGame
import app.ralmeren.RalmeRenGameState
import app.ralmeren.RalmeRenQuestion
import java.util.Random
import java.util.UUID

class RalmeRen(
    private val config: AppConfig,
    private val randomNoteProvider: RandomNoteSource,
    private val statisticsTracker: PitchDetector,
    private val showHint: Boolean
) : RalmeRenGame {

    /**
     * Questions archived by next(), in order; an unfinished question is archived too if next() is
     * called before it finishes.
     */
    private val answers = mutableListOf<RalmeRenQuestion>()

    private val _questionState = MutableStateFlow<RalmeRenQuestion?>(null)
    private val question get() = _questionState.value
    private val random = Random()
    val sessionId = UUID.randomUUID().toString()
    private val _gameResultState = MutableStateFlow<GameResult?>(null)
    private val gameResult = _gameResultState.filterNotNull()
    private val timer = MutableStateFlow<TimerState>(TimerState.Idle)
    /**
     * Set by processAnswer and read by next() and observeQuestion.
     */
    private var lastQuestion = false

    override fun next(): RalmeRenQuestion? {
        // If the question just archived was the last one, the result is published and null is
        // returned in place of a new question.
        question?.let {
            answers.add(it)
            if (lastQuestion) {
                publishResult()
                return null
            }
        }
        // The new question's number counts only finished, non-skipped archived questions; for
        // example, archives [Finished Correct, Finished Skip, InProgress] give number 1.
        val finished = answers
            .map { it.state }
            .filterIsInstance<AttemptState.Finished>()
            .filter { it.result != AnswerResult.Skip }
        val idx = finished.size
        // Attempts left start at maxAttempts - 1, so with maxAttempts 3 the count goes 2, 1, 0 and
        // the third differing input finishes the question; -1 is passed through unchanged.
        val nextQuestion = RalmeRenQuestion(
            idx,
            randomNoteProvider.getRandomEnabledNote(random),
            System.currentTimeMillis(),
            emptyList<PitchInput>(),
            if (config.maxAttempts == -1) config.maxAttempts else config.maxAttempts - 1,
            false,
            AttemptState.InProgress
        )
        _questionState.value = nextQuestion
        return nextQuestion
    }

    override fun restart() {
        // Publishes the answers gathered so far, exactly as publishResult does.
        _gameResultState.value = GameResult(sessionId, false, 0, answers)
    }

    private fun publishResult() {
        _gameResultState.value = GameResult(sessionId, false, 0, answers)
    }

    override fun observeQuestion(): Flow<RalmeRenGameState> {
        // Each question is wrapped with the question-count limit (-1 becomes Unlimited) and the
        // lastQuestion value read at emission time.
        return _questionState.filterNotNull().map {
            RalmeRenGameState(
                true,
                Limit.create(config.questionCount),
                it,
                lastQuestion
            )
        }
    }

    /**
     * Returns the mutable flow itself, so callers can change the timer state; it starts Idle.
     */
    override fun observeGameState(): MutableStateFlow<TimerState> {
        return timer
    }

    override fun observeAnswers(): Flow<GameResult> {
        return gameResult
    }

    // Submitting the same note as the previous attempt finishes the question.
    private fun applyAnswer(question: RalmeRenQuestion, answer: PitchInput) =
        question.run {
            // Equality is on the whole PitchInput, not just the note; on a repeat, the input is
            // not appended and attemptsLeft is left unchanged.
            val restart: Boolean = attempts.isNotEmpty() && answer == attempts.last()
            val attempts = this.attempts.plus(answer)
            val result =
                if (answer.note == this.note) AnswerResult.Correct else AnswerResult.Incorrect
            if (restart) {
                copy(
                    state = AttemptState.Finished(
                        System.currentTimeMillis(),
                        result
                    )
                )
            } else if (attemptsLeft == -1) {
                // With no limit, attempts keep growing and only a repeated input finishes the
                // question.
                copy(
                    attempts = attempts
                )
            } else if (attemptsLeft > 0) {
                copy(
                    attempts = attempts,
                    attemptsLeft = attemptsLeft - 1
                )
            } else {
                // Reached when attemptsLeft is 0: this input is kept as the final attempt and the
                // question finishes with its result.
                copy(
                    attempts = attempts,
                    attemptsLeft = 0,
                    state = AttemptState.Finished(
                        timestamp = System.currentTimeMillis(),
                        result = result
                    )
                )
            }
        }

    private suspend fun processAnswer(
        question: RalmeRenQuestion,
        answer: PitchInput
    ): List<PitchAction> {
        val answeredQuestion = applyAnswer(question, answer)
        val nextState = answeredQuestion.state
        // answers does not yet hold the current question, so this is true when it finishes with
        // questionCount - 1 questions archived.
        lastQuestion =
            nextState is AttemptState.Finished && answers.size == config.questionCount - 1
        if (nextState is AttemptState.Finished) {
            // Attempts are never empty here, because every branch of applyAnswer leaves at least
            // one attempt.
            statisticsTracker.recordAnswer(
                answeredQuestion.note,
                answeredQuestion.attempts.last().note,
                nextState.result == AnswerResult.Correct,
                answeredQuestion.attempts.size
            )
        }
        // Published before the actions are built, so observers see the updated attempts and state.
        _questionState.value = answeredQuestion
        return mutableListOf<PitchAction>().apply {
            if (nextState is AttemptState.Finished) {
                add(
                    when (nextState.result) {
                        AnswerResult.Correct -> PitchAction.PlayFeedbackAction(true)
                        AnswerResult.Skip -> PitchAction.NoneAction
                        else -> PitchAction.PlayFeedbackAction(false)
                    }
                )
                // NextAction is added only when hints are on and more questions remain.
                if (!lastQuestion && showHint) {
                    add(PitchAction.NextAction)
                }
            } else {
                // An unfinished question plays back the note that was just submitted.
                add(PitchAction.PlayNoteAction(answer.note))
            }
        }
    }

    override suspend fun submitAnswer(answer: PitchInput): List<PitchAction> {
        // Input is ignored, giving an empty list, when there is no current question or it has
        // already finished.
        _questionState
            .takeIf { it.value?.state !is AttemptState.Finished }
            ?.value
            ?.let {
                return processAnswer(it, answer)
            }
        return emptyList()
    }
}

/*
 * Kotlin forms of the Java pieces that RalmeRen, RalmeRenViewModel2 and RalmeRenFragment call with named arguments
 * (Kotlin cannot name the parameters of Java constructors and methods).
 */

fun RalmeRenQuestion(
    number: Int,
    note: Note,
    timestampAsked: Long,
    attempts: List<PitchInput>,
    indexAttempt: Int,
    isTimerEnabled: Boolean,
    state: AttemptState,
): RalmeRenQuestion = app.ralmeren.RalmeRenQuestion(number, note, timestampAsked, attempts, indexAttempt, isTimerEnabled, state)

/**
 * Changes only attempts, attemptsLeft and state, and passes the other fields unchanged to the Java
 * copy.
 */
fun RalmeRenQuestion.copy(
    attempts: List<PitchInput> = this.attempts,
    attemptsLeft: Int = this.attemptsLeft,
    state: AttemptState = this.state,
): RalmeRenQuestion = copy(index, note, timestampAsked, attempts, attemptsLeft, isTimed, state)

fun RalmeRenGameState(
    isTimerVisible: Boolean,
    timeLimit: Limit,
    question: RalmeRenQuestion,
    showFeedback: Boolean,
): RalmeRenGameState = app.ralmeren.RalmeRenGameState(isTimerVisible, timeLimit, question, showFeedback)

/** A question counts as answered once it holds at least one attempt (a skipped question holds none). */
val RalmeRenQuestion.isAnswered: Boolean
    get() = attempts.isNotEmpty()
