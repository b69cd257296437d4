/*
 * Drives a piano instrument view for answer feedback. It takes the view's PianoInstrument API and
 * three palette values once, then marks keys, scrolls, and renders a chosen-versus-correct result
 * as an ActivityQuery handed to the view.
 */
package app.permission;

import app.colorblind.ColorBlindPalette;
import app.music.theory.Note;
import app.ui.compat.LayoutListeners;

import com.obraria.musiciankit.views.instrument.Instrument2;
import com.obraria.musiciankit.views.instrument.MKInstrumentView;
import com.obraria.musiciankit.views.instrument.PianoInstrument;

import app.notation.ActivityQuery;

import kotlin.jvm.internal.Intrinsics;

public final class PianoNoteHighlighter implements PianoKeyHighlighter {
    /**
     * These three values are read once from ColorBlindPalette in the constructor and passed
     * unchanged to appendChord, so a later palette change is not picked up.
     */
    private final int correctColorIndex;
    private final int neutralColorIndex;
    private final PianoInstrument pianoApi;
    private final MKInstrumentView pianoView;
    private final int wrongColorIndex;

    public PianoNoteHighlighter(MKInstrumentView piano) {
        Intrinsics.checkNotNullParameter(piano, "piano");
        pianoView = piano;
        Instrument2 api = piano.getInstrumentApi(PianoInstrument.class);
        // Fails at construction with NullPointerException if the view has no piano API, instead of
        // failing later on first use.
        Intrinsics.checkNotNullExpressionValue(api, "getApi(...)");
        pianoApi = (PianoInstrument) api;
        ColorBlindPalette palette = new ColorBlindPalette(piano.getContext());
        correctColorIndex = palette.getLabelText();
        neutralColorIndex = palette.getTitleRes();
        wrongColorIndex = palette.getDescText();
    }

    // scroll to the key now if the view is laid out, otherwise defer it
    @Override
    public void scrollToKey(final int note) {
        // The parameter note is declared final so that the deferred Runnable can capture it.
        if (pianoView.isLaidOut()) {
            pianoApi.scrollToKey(note);
        } else {
            MKInstrumentView view = pianoView;
            LayoutListeners.runOnLayout(view, new Runnable() {
                @Override
                public final void run() {
                    pianoApi.scrollToKey(note);
                }
            });
        }

    }

    // highlight the note on keys
    @Override
    public void highlightKey(int note) {
        pianoView.markKey(note, false);
    }

    // highlight the label on piano key
    @Override
    public void highlightKeyLabel(int note) {
        pianoView.markKey(note, true);
    }

    // highlight the note's color differently based on right/wrong result
    @Override
    public void highlightChoice(boolean isCorrect, Note chosenNote, Note correctNote) {
        Intrinsics.checkNotNullParameter(chosenNote, "chosenNote");
        Intrinsics.checkNotNullParameter(correctNote, "correctNote");
        ActivityQuery query = new ActivityQuery();
        if(isCorrect) {
            // On a correct answer, only the correct note is drawn, in the correct color.
            query.appendChord((byte) 4, false, null, (short) 1, correctColorIndex, correctNote);
        } else if (chosenNote.toMidi() == correctNote.toMidi()) {
            query.appendChord((byte) 4, false, null, (short) 1, neutralColorIndex, correctNote);
        } else{
            // Otherwise the correct note comes first, then a spacer, a pause and another spacer,
            // and then the chosen note in the wrong color, so the two are shown side by side in
            // that order.
            query.appendChord((byte) 4, false, null, (short) 1, correctColorIndex, correctNote);
            query.addSpacer();
            query.addPause();
            query.addSpacer();
            query.appendChord((byte) 4, false, null, (short) 1, wrongColorIndex, chosenNote);
        }

        pianoView.displayState(query, false);
    }

    // reset the piano to original state
    @Override
    public void clear() {
        // Clears the API's selection before dropping the view state.
        pianoApi.clearSelection();
        pianoView.setState(null);
    }
}
