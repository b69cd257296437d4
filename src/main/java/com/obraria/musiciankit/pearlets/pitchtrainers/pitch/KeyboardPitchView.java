/*
 * Shows a pitch-trainer question on a piano keyboard: it turns the question's attempt state into
 * key highlights, applies an instrument's map to the piano, and wraps a pressed MIDI note as a
 * keyboard answer. The PianoInstrument API is fetched once at construction, while the highlighter
 * over the same view is built lazily on first use.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.pitch;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.music.theory.Note;
import app.permission.PianoKeyHighlighter;
import app.permission.PianoNoteHighlighter;
import app.ralmeren.AnswerResult;
import app.ralmeren.InstrumentMapsKt;
import app.ralmeren.RalmeRenGameState;
import app.ralmeren.RalmeRenQuestion;
import app.ralmeren.RalmeRenView;

import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument;
import com.obraria.musiciankit.views.instrument.MKInstrumentView;
import com.obraria.musiciankit.views.instrument.PianoInstrument;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

final class KeyboardPitchView implements RalmeRenView {
    public KeyboardPitchView(MKInstrumentView instrument) {
        Intrinsics.checkNotNullParameter(instrument, "instrument");
        this.instrumentView = instrument;
        this.instrumentAccessor = instrument.getInstrumentApi(PianoInstrument.class);
        // The lambda captures this and runs only when getRenderState is first called, after
        // instrumentView has been assigned.
        this.renderStateDelegate = LazyKt.lazy(() -> createRenderState(this));
    }

    private final MKInstrumentView instrumentView;

    private final PianoInstrument instrumentAccessor;

    private final Lazy renderStateDelegate;

    private final PianoKeyHighlighter getRenderState() {
        return (PianoKeyHighlighter) this.renderStateDelegate.getValue();
    }

    @Override
    public void showState(RalmeRenGameState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        RalmeRenQuestion question = state.getCurrentQuestion();
        AttemptState currentState = question.getState();
        // While a question is in progress, one with no attempts clears the highlights and scrolls;
        // otherwise only the latest attempt's key label is highlighted.
        if (currentState instanceof AttemptState.InProgress) {
            if (question.getAttempts()
                    .isEmpty()) {
                getRenderState().clear();
                // The target is the question note's octave minus two, e.g. octave 4 scrolls to 2.
                getRenderState().scrollToKey(question.getNote()
                        .getOctave() - 2);
            } else {
                PitchInput latestAttempt = (PitchInput) CollectionsKt.last(
                        question.getAttempts());
                getRenderState().highlightKeyLabel(latestAttempt.getNote()
                        .toMidi());
            }
            return;
        }
        // Only InProgress and Finished are handled; any other state throws
        // NoWhenBranchMatchedException.
        if (!(currentState instanceof AttemptState.Finished)) {
            throw new NoWhenBranchMatchedException();
        }
        // Finished: every attempt's key is highlighted, then highlightChoice gets whether the
        // result was Correct, the last attempt's note and the expected note; last throws
        // NoSuchElementException if there were no attempts.
        for (PitchInput attempt : (List<PitchInput>) question.getAttempts()) {
            getRenderState().highlightKey(attempt.getNote()
                    .toMidi());
        }
        getRenderState().highlightChoice(
                ((AttemptState.Finished) currentState).getResult() == AnswerResult.Correct,
                ((PitchInput) CollectionsKt.last(question.getAttempts()))
                        .getNote(), question.getNote());
    }

    @Override
    public void showInstrument(Instrument instrument) {
        Intrinsics.checkNotNullParameter(instrument, "instrument");
        Context context = this.instrumentView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The map is rebuilt from the instrument and the view's context on each call.
        this.instrumentAccessor.setActivityMap(InstrumentMapsKt.toPianoMap(instrument, context));
    }

    @Override
    public PitchInput.Keyboard getPitchAt(int midiNote) {
        // Any MIDI number that Note.fromMidi accepts becomes a Keyboard input.
        Note note = Note.fromMidi(midiNote);
        Intrinsics.checkNotNullExpressionValue(note, "fromMidi(...)");
        return new PitchInput.Keyboard(note);
    }

    private static final PianoNoteHighlighter createRenderState(KeyboardPitchView keyboardPitchView) {
        return new PianoNoteHighlighter(keyboardPitchView.instrumentView);
    }
}
