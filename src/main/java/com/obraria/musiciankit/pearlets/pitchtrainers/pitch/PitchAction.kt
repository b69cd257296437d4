/*
 * Lists the follow-ups a trainer can request after an answer: play a note, play correct or
 * incorrect feedback, move to the next question, or do nothing. Each overrides toString with a
 * short label.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.pitch

import app.music.theory.Note

sealed class PitchAction {
    data class PlayNoteAction(val note: Note) : PitchAction() {
        override fun toString() = "PlayNote(note=$note)"
    }
    data class PlayFeedbackAction(val correct: Boolean) : PitchAction() {
        override fun toString() = "PlayFeedback(correct=$correct)"
    }
    data object NoneAction : PitchAction() {
        override fun toString() = "None"
    }
    data object NextAction : PitchAction() {
        override fun toString() = "Next"
    }
}
