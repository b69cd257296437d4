/*
 * Supplies a fixed note range from C3 up to B8, with default bounds F3 to E6. The upper limit is
 * the default high bound, so the selectable top stops at E6 although the highest note lies well
 * above it.
 */
package app.instrument;

import kotlin.jvm.internal.Intrinsics;

import app.music.theory.Note;
import app.settings.NoteRange;

public final class StandardTuning implements NoteRange {
    @Override
    public Note getLowestNote() {
        Note note = Note.C_NOTE_BUILDER.build(3);
        Intrinsics.checkNotNullExpressionValue(note, "inOctave(...)");
        return note;
    }

    @Override
    public int getUpperLimitCode() {
        return getDefaultHighCode();
    }

    @Override
    public int getDefaultLowCode() {
        return Note.F_NOTE_BUILDER.build(3).toMidi();
    }

    @Override
    public int getDefaultHighCode() {
        return Note.E_NOTE_BUILDER.build(6).toMidi();
    }

    @Override
    public Note getHighestNote() {
        Note note = Note.B_NOTE_BUILDER.build(8);
        Intrinsics.checkNotNullExpressionValue(note, "inOctave(...)");
        return note;
    }
}
