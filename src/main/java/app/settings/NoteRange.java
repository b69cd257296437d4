package app.settings;

import app.music.theory.Note;

/**
 * The note range of an instrument (StandardTuning, ConfiguredTuning, ViolinTuning): its lowest and
 * highest notes, the default range as MIDI codes and the upper limit a user may raise it to.
 */
public interface NoteRange {
    Note getLowestNote();

    Note getHighestNote();

    int getUpperLimitCode();

    int getDefaultLowCode();

    int getDefaultHighCode();
}
