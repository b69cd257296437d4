package com.obraria.musiciankit.pearlets.pitchtrainers.pitch

import app.domain.TrainerStatisticsRepository
import app.music.theory.Note
import app.ralmeren.RalmeRenGameState
import app.ralmeren.RalmeRenQuestion

/*
 * Kotlin forms of the Java pieces that RalmeRen and RalmeRenViewModel2 call with named arguments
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

/** One finished untimed question, as a TYPE_NORMAL statistics row. */
suspend fun TrainerStatisticsRepository.recordAnswer(targetNote: Note, userNote: Note, isCorrect: Boolean, attempts: Int) {
    loadStatistics(targetNote, userNote, isCorrect, attempts)
}

/** One finished timed question, with its session and answering time. */
suspend fun TrainerStatisticsRepository.trackAnswer(
    note: Note,
    askedNote: Note,
    isSolved: Boolean,
    attemptCount: Int,
    sessionId: String,
    answeringSpeed: Long,
) {
    insertStatistic(note, askedNote, isSolved, attemptCount, sessionId, answeringSpeed)
}

/** The end of a timed session, with the time left in seconds. */
suspend fun TrainerStatisticsRepository.trackSessionFinished(sessionId: String, remainingSeconds: Int) {
    insertSession(sessionId, remainingSeconds)
}

/** A question counts as answered once it holds at least one attempt (a skipped question holds none). */
val RalmeRenQuestion.isAnswered: Boolean
    get() = attempts.isNotEmpty()
