/*
 * Sealed set of instructions the singing view model publishes to play a note, play right-or-wrong
 * feedback, or start or stop listening, each printing a short name.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.singing

import app.music.theory.Note

sealed class GameEvent {
    data class PlayNoteEvent(val note: Note) : GameEvent() {
        override fun toString(): String = "PlayNote(note=$note)"
    }

    data class PlayFeedbackEvent(val correct: Boolean) : GameEvent() {
        override fun toString(): String = "PlayFeedback(correct=$correct)"
    }

    data object StopListeningEvent : GameEvent() {
        override fun toString(): String = "StopListening"
    }

    data object StartListeningEvent : GameEvent() {
        override fun toString(): String = "StartListening"
    }

    /**
     * Also assigned between two feedback events so that an equal event repeated still changes the
     * flow.
     */
    data object NoneEvent : GameEvent() {
        override fun toString(): String = "None"
    }
}
