/*
 * Gives fixed notes: lowest G4, highest E8, upper limit E6, and default bounds B4 to C7, each
 * built from a note letter and an octave. Every method builds a new Note on each call rather than
 * caching one.
 */
package app.instrument;

import kotlin.jvm.internal.Intrinsics;

import app.music.theory.Note;
import app.settings.NoteRange;

public final class ViolinTuning implements NoteRange {
    @Override
    public Note getLowestNote() {
        Note note = Note.G_NOTE_BUILDER.build(4);
        Intrinsics.checkNotNullExpressionValue(note, "inOctave(...)");
        return note;
    }

    @Override
    public int getUpperLimitCode() {
        return Note.E_NOTE_BUILDER.build(6).toMidi();
    }

    @Override
    public int getDefaultLowCode() {
        return Note.B_NOTE_BUILDER.build(4).toMidi();
    }

    @Override
    public int getDefaultHighCode() {
        return Note.C_NOTE_BUILDER.build(7).toMidi();
    }

    @Override
    public Note getHighestNote() {
        Note note = Note.E_NOTE_BUILDER.build(8);
        Intrinsics.checkNotNullExpressionValue(note, "inOctave(...)");
        return note;
    }
}
