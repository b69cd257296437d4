/*
 * Supplies the built-in sight-reading presets as a fixed list: five single-clef presets on treble,
 * bass and alto, plus one pairing treble with bass. New preset objects and a new list are built on
 * each call.
 */
package app.staff;

import app.music.theory.Clef;
import app.music.theory.Note;

import com.obraria.musiciankit.model.EntityId;

import java.util.List;

import music.staff.SightReadingPreset;

import kotlin.collections.CollectionsKt;

/**
 * Stateless factory reached through INSTANCE; it keeps no fields.
 */
public final class StaffFactory {

    public static final StaffFactory INSTANCE = new StaffFactory();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private StaffFactory() {
    }

    /**
     * Ids are 0 through 4 and then 6, so a preset's list index equals its id only for the first
     * five.
     */
    public final List createStaffs() {
        // The presets differ only in id, clefs and the two notes. Treble uses G4 with C6, then C6
        // with C7; bass uses C3 with C4, then C4 with C5. The treble-and-bass pair uses C3 with
        // C7, and alto uses C4 with C6. Adjacent presets on one clef share a boundary note, such
        // as C6. All six pass identical values in every position after the notes.
        return CollectionsKt.listOf(
                new SightReadingPreset(
                        new EntityId(0L),
                        Clef.TREBLE,
                        null,
                        Note.G_NOTE_BUILDER.inOctave(4),
                        Note.C_NOTE_BUILDER.inOctave(6),
                        20,
                        null,
                        false,
                        false,
                        384,
                        null),
                new SightReadingPreset(
                        new EntityId(1L),
                        Clef.TREBLE,
                        null,
                        Note.C_NOTE_BUILDER.inOctave(6),
                        Note.C_NOTE_BUILDER.inOctave(7),
                        20,
                        null,
                        false,
                        false,
                        384,
                        null),
                new SightReadingPreset(
                        new EntityId(2L),
                        Clef.BASS,
                        null,
                        Note.C_NOTE_BUILDER.inOctave(3),
                        Note.C_NOTE_BUILDER.inOctave(4),
                        20,
                        null,
                        false,
                        false,
                        384,
                        null),
                new SightReadingPreset(
                        new EntityId(3L),
                        Clef.BASS,
                        null,
                        Note.C_NOTE_BUILDER.inOctave(4),
                        Note.C_NOTE_BUILDER.inOctave(5),
                        20,
                        null,
                        false,
                        false,
                        384,
                        null),
                new SightReadingPreset(
                        new EntityId(4L),
                        Clef.TREBLE,
                        Clef.BASS,
                        Note.C_NOTE_BUILDER.inOctave(3),
                        Note.C_NOTE_BUILDER.inOctave(7),
                        20,
                        null,
                        false,
                        false,
                        384,
                        null),
                new SightReadingPreset(
                        new EntityId(6L),
                        Clef.ALTO,
                        null,
                        Note.C_NOTE_BUILDER.inOctave(4),
                        Note.C_NOTE_BUILDER.inOctave(6),
                        20,
                        null,
                        false,
                        false,
                        384,
                        null)
        );
    }
}
