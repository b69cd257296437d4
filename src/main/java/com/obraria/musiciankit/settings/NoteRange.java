package com.obraria.musiciankit.settings;

/**
 * The pitch range music.Note draws random notes from (MIDI pitches; the diatonic maximum bounds
 * notes without accidentals). Only the members music.Note calls.
 */
public interface NoteRange {
    int getMinPitch();

    int getMaxPitch();

    int getMaxDiatonicPitch();
}
