/*
 * Adds fretboard-specific operations on top of Instrument2: switching between EDITOR and VIEW
 * modes, reading the selected string and fret, setting notes, highlights and an activity map,
 * toggling single frets, and looking up positions for a pitch.
 */
package com.obraria.musiciankit.views.instrument;

import java.util.List;

import app.fretboard2.FretMap;
import app.fretboard2.FretPosition;

public interface FretboardControl extends Instrument2 {

    enum Mode {
        EDITOR, VIEW
    }

    void setMode(Mode mode);

    int getSelectedFret();

    void setHighlights(FretMap highlights);

    void clearHighlightedPosition();

    FretboardActivityMap getActivityMap();

    void setActivityMap(FretboardActivityMap activityMap);

    void setNotes(FretPosition ... notes);

    void setHighlightedPosition(int string, int fret);

    int getSelectedString();

    void setSingleNote(FretPosition position);

    boolean toggleFret(int stringIndex, int fretIndex);

    List findNotes(byte pitch);
}
