/*
 * Shows the result of a sung-note check on a fretboard view. It looks up the fret positions for
 * the sung and target pitches through the view's FretboardControl API, colors them green or red,
 * and sends them back to that API. Range highlighting and resetting go straight to the same API,
 * and clear also drops the view's state.
 */
package app.permission;

import android.graphics.Color;

import app.fretboard2.FretPosition;
import app.music.theory.Note;

import com.obraria.musiciankit.views.instrument.FretboardControl;
import com.obraria.musiciankit.views.instrument.MKInstrumentView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GuitarNoteHighlighter implements NoteHighlighter {
    private final FretboardControl guitarApi;
    private final MKInstrumentView guitarView;

    public GuitarNoteHighlighter(MKInstrumentView guitar) {
        Intrinsics.checkNotNullParameter(guitar, "guitar");
        guitarView = guitar;
        // The fretboard API is fetched once here and reused by every method; if the view returns
        // null, each later call fails with NullPointerException.
        guitarApi = (FretboardControl) guitar.getInstrumentApi(FretboardControl.class);
    }

    @Override
    public void highlightNotes(boolean isCorrect, Note sungNote, Note targetNote) {
        Intrinsics.checkNotNullParameter(sungNote, "sungNote");
        Intrinsics.checkNotNullParameter(targetNote, "targetNote");
        // Both notes are converted to MIDI numbers, and each lookup returns a list of matching
        // positions.
        List<FretPosition> sungPositions = guitarApi.findNotes(sungNote.toMidi());
        List<FretPosition> correctPositions = guitarApi.findNotes(targetNote.toMidi());
        if (isCorrect) {
            // On a correct answer, only the sung positions are colored and sent; the target lookup
            // above goes unused on this branch.
            for (FretPosition pos : sungPositions) {
                pos.setColor(Color.GREEN);
            }

            FretPosition[] positions = sungPositions.toArray(new FretPosition[0]);
            guitarApi.setNotes(Arrays.copyOf(positions, positions.length));
        } else {
            for (FretPosition pos : sungPositions) {
                pos.setColor(Color.RED);
            }

            for (FretPosition pos : correctPositions) {
                pos.setColor(Color.GREEN);
            }

            // On a wrong answer, the red sung positions and the green target positions are
            // concatenated, so setNotes receives them all in one call.
            List<FretPosition> combined = new ArrayList<>();
            combined.addAll(sungPositions);
            combined.addAll(correctPositions);
            guitarApi.setNotes(combined.toArray(new FretPosition[0]));
        }

    }

    @Override
    public void resetHighlights() {
        guitarApi.clearHighlightedPosition();
    }

    @Override
    public void highlightRange(int lowest, int highest) {
        guitarApi.setHighlightedPosition(lowest, highest);
    }

    @Override
    public void clear() {
        guitarApi.clearHighlightedPosition();
        guitarView.setState(null);
    }
}
