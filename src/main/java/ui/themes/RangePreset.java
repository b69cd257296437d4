package ui.themes;

import app.music.theory.Note;

/**
 * The singing-range presets of the vocal range chooser: the usual choir voice ranges, and FULL,
 * which spans them all. Octaves are MIDI octaves (C with octave 5 is middle C, MIDI 60).
 */
public enum RangePreset {
    FULL(Note.E_NOTE_BUILDER.build(3), Note.C_NOTE_BUILDER.build(7)),
    BASS(Note.E_NOTE_BUILDER.build(3), Note.E_NOTE_BUILDER.build(5)),
    BARITONE(Note.G_NOTE_BUILDER.build(3), Note.G_NOTE_BUILDER.build(5)),
    TENOR(Note.C_NOTE_BUILDER.build(4), Note.C_NOTE_BUILDER.build(6)),
    ALTO(Note.F_NOTE_BUILDER.build(4), Note.F_NOTE_BUILDER.build(6)),
    MEZZO_SOPRANO(Note.A_NOTE_BUILDER.build(4), Note.A_NOTE_BUILDER.build(6)),
    SOPRANO(Note.C_NOTE_BUILDER.build(5), Note.C_NOTE_BUILDER.build(7));

    private final Note low;
    private final Note high;

    RangePreset(Note low, Note high) {
        this.low = low;
        this.high = high;
    }

    public Note getLow() {
        return low;
    }

    public Note getHigh() {
        return high;
    }
}
