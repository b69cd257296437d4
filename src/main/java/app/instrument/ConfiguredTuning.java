/*
 * Derives a playable note range from a Tuning's open strings and fret count. The first open string
 * is read as the highest and the last as the lowest, so an empty array makes first or last throw.
 * The default low bound sits three semitones above the lowest note and the default high bound five
 * below the highest.
 */
package app.instrument;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import app.music.theory.Note;
import app.settings.NoteRange;

import kotlin.collections.ArraysKt;

public final class ConfiguredTuning implements NoteRange {
    private final Tuning tuningConfig;

    public ConfiguredTuning(Tuning tuningConfig) {
        Intrinsics.checkNotNullParameter(tuningConfig, "tuningConfig");
        this.tuningConfig = tuningConfig;
    }

    @Override
    public Note getLowestNote() {
        Note note = Note.fromMidi(ArraysKt.last(this.tuningConfig.getOpenStrings()));
        Intrinsics.checkNotNullExpressionValue(note, "fromCode(...)");
        return note;
    }

    @Override
    public int getUpperLimitCode() {
        // Caps the highest note's MIDI number at E6.
        return RangesKt.coerceAtMost(getHighestNote().toMidi(), Note.E_NOTE_BUILDER.build(6).toMidi());
    }

    @Override
    public int getDefaultLowCode() {
        return getLowestNote().transposeUp((byte) 3).toMidi();
    }

    @Override
    public int getDefaultHighCode() {
        return getHighestNote().transposeDown((byte) 5).toMidi();
    }

    @Override
    public Note getHighestNote() {
        // The top fret adds frets minus one semitones: 20 frets on a first string of MIDI 64 gives
        // 64 + 19 = 83.
        int frets = this.tuningConfig.getFrets() - 1;
        Note note = Note.fromMidi(frets + ArraysKt.first(this.tuningConfig.getOpenStrings()));
        Intrinsics.checkNotNullExpressionValue(note, "fromCode(...)");
        return note;
    }
}
