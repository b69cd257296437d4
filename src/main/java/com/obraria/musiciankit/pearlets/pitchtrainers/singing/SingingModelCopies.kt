package com.obraria.musiciankit.pearlets.pitchtrainers.singing

import app.music.theory.Note
import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.Limit
import ralmeren.ui2.AttemptStatus
import ralmeren.ui2.NoteSingingGameModel
import ralmeren.ui2.PitchAssessment
import ralmeren.ui2.SingingTrainerQuestion

/**
 * Kotlin bridge: the singing game's models are Java classes, whose copy methods take every field.
 * These give the Kotlin callers the data-class copy with named, defaulted arguments.
 */
fun NoteSingingGameModel.copy(
    totalQuestions: Limit = this.totalQuestions,
    questions: List<SingingTrainerQuestion> = this.questions,
    currentQuestion: SingingTrainerQuestion? = this.currentQuestion,
    finished: Boolean = this.finished,
): NoteSingingGameModel = copy(totalQuestions, questions, currentQuestion, finished)

fun SingingTrainerQuestion.copy(
    index: Int = this.index,
    note: Note = this.note,
    timestampAsked: Long = this.timestampAsked,
    attempts: List<PitchAssessment> = this.attempts,
    attemptsLeft: Int = this.attemptsLeft,
    state: SingingTrainerState = this.state,
    status: AttemptStatus = this.status,
): SingingTrainerQuestion = copy(index, note, timestampAsked, attempts, attemptsLeft, state, status)
