package app.instrument;

import Ld.s_2;

import Rd.g_2;

import app.music.theory.Note;
import app.settings.NoteRange;

import xd.n_2;

public final class ConfiguredTuning implements NoteRange {
    private final Tuning tuningConfig;

    public ConfiguredTuning(Tuning tuningConfig) {
        s_2.g(tuningConfig, "tuningConfig");
        this.tuningConfig = tuningConfig;
    }

    @Override
    public Note getLowestNote() {
        Note note = Note.fromCode(n_2.C0(this.tuningConfig.getOpenStrings()));
        s_2.f(note, "fromCode(...)");
        return note;
    }

    @Override
    public int getUpperLimitCode() {
        // Mixes the highest note's packed int with E6 as a MIDI number.
        return g_2.h(getHighestNote().toPackedInt(), Note.E_NOTE_BUILDER.inOctave(6).toMidi());
    }

    @Override
    public int getDefaultLowCode() {
        // Default range starts 3 above the lowest open string.
        return getLowestNote().transposeUp((byte) 3).toMidi();
    }

    @Override
    public int getDefaultHighCode() {
        return getHighestNote().transposeDown((byte) 5).toMidi();
    }

    @Override
    public Note getHighestNote() {
        // Frets minus one is added to the code, e.g. 22 frets adds 21.
        int frets = this.tuningConfig.getFrets() - 1;
        Note note = Note.fromCode(frets + n_2.d0(this.tuningConfig.getOpenStrings()));
        s_2.f(note, "fromCode(...)");
        return note;
    }
}
