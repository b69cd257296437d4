/*
 * Runs a pitch-training session for a screen. It picks a trainer by config type and exposes the
 * trainer's question, game-state and answer streams as LiveData. The actions returned for each
 * submitted answer become MIDI playback, feedback sounds and a one-shot feedback event. start
 * plays the first question once, each NextAction plays the following one, and both players are
 * released when the ViewModel is cleared.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.pitch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.AppConfig
import app.livedata.SingleLiveEvent
import app.music.theory.Note
import app.ralmeren.QuestionFactory
import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument
import kotlinx.coroutines.launch
import midi.player.AlleVikMidiPlayer
import midi.player.PlaybackEvents
import midi.player.SoundPlayer
import statistics.PitchDetector

class RalmeRenViewModel(
    private val instrument: Instrument,
    randomNoteProviderFactory: QuestionFactory,
    config: AppConfig,
    private val midiPlayer: AlleVikMidiPlayer,
    private val feedbackManager: SoundPlayer,
    statisticsTracker: PitchDetector,
    timed: Boolean,
) : ViewModel() {

    private var started: Boolean = false

    /**
     * Untimed and Timed configs get different trainers, and only the timed one receives
     * viewModelScope. Any other AppConfig throws during construction.
     */
    private val trainer = when (config) {
        is AppConfig.Untimed -> RalmeRen(
            config,
            randomNoteProviderFactory.createActivityMap(instrument),
            statisticsTracker,
            timed
        )
        is AppConfig.Timed -> RalmeRenViewModel2(
            config,
            randomNoteProviderFactory.createActivityMap(instrument),
            statisticsTracker,
            timed,
            viewModelScope
        )
        else -> throw  IllegalStateException("Not supported")
    }

    val questionLiveData = trainer.observeQuestion().asLiveData()

    val timerLiveData = trainer.observeGameState().asLiveData()

    val resultLiveData = trainer.observeAnswers().asLiveData()

    val feedbackLiveData = SingleLiveEvent<Boolean>()

    /**
     * The tag groups scheduled notes: question notes use TAG_QUESTION and pressed keys use
     * TAG_PRESSED_KEY, which stopQuestionNote relies on.
     */
    private fun playNote(note: Note, midiTag: String, velocity: Byte) {
        val scoreData = PlaybackEvents.fromNote(
            note.toMidi(),
            instrument.midiInstrument,
            velocity,
            120
        )
        midiPlayer.scheduleItem(midiTag, scoreData)
    }

    fun playNextQuestion() {
        val question = trainer.next()
        // next() may return null, in which case nothing is played.
        if (question != null) {
            playNote(question.note, midiTag = TAG_QUESTION, velocity = 2)
        }
    }

    fun submitAttempt(attempt: PitchInput) {
        // submitAnswer runs in viewModelScope, and its actions are then handled one by one in the
        // order returned.
        viewModelScope.launch {
            val actions = trainer.submitAnswer(attempt)
            actions.forEach { action ->
                when (action) {
                    is PitchAction.PlayFeedbackAction -> {
                        // Publishes the flag as a one-shot event before the matching sound plays.
                        feedbackLiveData.value = action.correct
                        if (action.correct) {
                            feedbackManager.playCorrect()
                        } else {
                            feedbackManager.playIncorrect()
                        }
                    }
                    is PitchAction.PlayNoteAction -> {
                        playNote(action.note, midiTag = TAG_PRESSED_KEY, velocity = 4)
                    }
                    is PitchAction.NextAction -> {
                        playNextQuestion()
                    }
                    else -> Unit
                }
            }
        }
    }

    /** Plays the current question's note again. */
    fun replay() {
        // Does nothing while questionLiveData holds no value yet.
        questionLiveData.value?.let { playNote(it.currentQuestion.note, midiTag = TAG_QUESTION, velocity = 2) }
    }

    fun stopQuestionNote() {
        midiPlayer.loadNamespace(TAG_QUESTION)
    }

    override fun onCleared() {
        super.onCleared()
        midiPlayer.release()
        feedbackManager.release()
    }

    fun start() {
        // Guards against replaying the first question when start is called more than once.
        if (!started) {
            started = true
            playNextQuestion()
        }
    }

    fun stopTrainer() {
        trainer.restart()
    }

    companion object {
        private const val TAG_PRESSED_KEY = "pressed_key"
        private const val TAG_QUESTION = "pitch_trainer_question"
    }
}
