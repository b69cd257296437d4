/*
 * Draws pitch-trainer state onto a fretboard instrument view and reads the user's selected string
 * and fret back as an answer. showInstrument sets the tuning, the fretboard activity map and view
 * mode. showState then clears or highlights positions, depending on whether the current question
 * is still open or finished. getPitchAt pairs the current selection with a note built from a MIDI
 * number.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.pitch

import app.music.theory.Note
import app.permission.GuitarNoteHighlighter
import app.permission.NoteHighlighter
import app.ralmeren.AnswerResult
import app.ralmeren.RalmeRenGameState
import app.ralmeren.RalmeRenView
import app.ralmeren.InstrumentMapsKt
import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument
import com.obraria.musiciankit.views.instrument.FretboardControl
import com.obraria.musiciankit.views.instrument.MKInstrumentView

internal class FretboardPresenter(
    private val instrumentView: MKInstrumentView,
) : RalmeRenView {
    /**
     * Both are resolved on first use, so the instrument view is only queried once something needs
     * the control or the highlighter.
     */
    private val fretboardView by lazy { createFretboardView() }
    private val renderer by lazy { createRenderer() }

    private fun createFretboardView(): FretboardControl {
        return instrumentView.getInstrumentApi(FretboardControl::class.java)
    }

    private fun createRenderer(): NoteHighlighter {
        return GuitarNoteHighlighter(instrumentView)
    }

    override fun showState(state: RalmeRenGameState) {
        when (val attemptState = state.currentQuestion.state) {
            is AttemptState.InProgress -> {
                // No attempts yet means a fresh question, so earlier highlights are cleared.
                // Otherwise the last attempt's string and fret are highlighted.
                if (state.currentQuestion.attempts.isEmpty()) {
                    renderer.clear()
                } else {
                    // Requires every attempt here to be a PitchInput.Fretboard, or the cast throws
                    // ClassCastException.
                    val lastResponse = state.currentQuestion.attempts
                        .last() as PitchInput.Fretboard
                    renderer.highlightRange(lastResponse.string, lastResponse.fret)
                }
            }
            is AttemptState.Finished -> {
                // Clears earlier highlights, then passes whether the result was Correct along with
                // the last attempt's note and the expected note.
                renderer.resetHighlights()
                renderer.highlightNotes(
                    attemptState.result == AnswerResult.Correct,
                    (state.currentQuestion.attempts.last() as PitchInput).note,
                    state.currentQuestion.note
                )
            }
        }
    }

    override fun showInstrument(instrument: Instrument) {
        // Requires a non-null tuningConfig, or the !! throws.
        instrumentView.setFretboard(instrument.tuningConfig!!)
        fretboardView.activityMap = InstrumentMapsKt.toFretboardMap(instrument, instrumentView.context)
        fretboardView.setMode(FretboardControl.Mode.VIEW)
    }

    /**
     * Treats index as a MIDI number. If either string or fret is -1 nothing is selected, so the
     * result is null.
     */
    override fun getPitchAt(index: Int): PitchInput? {
        val note = Note.fromMidi(index)
        val stringNumber = fretboardView.selectedString
        val fretNumber = fretboardView.selectedFret

        return if (stringNumber != -1 && fretNumber != -1) {
            PitchInput.Fretboard(stringNumber, fretNumber, note)
        } else null
    }
}
