package exercise;

import app.music.theory.Clef;
import app.music.theory.Note;

import java.util.Collections;
import java.util.List;

/**
 * Key-signature layout for the stave: the order in which sharps and flats are written, and the
 * staff position (natural MIDI number, as MKStaveView's lines are indexed) of the i-th sharp or
 * flat for a clef.
 */
public final class ExerciseState {
    /** Letters (0 C .. 6 B) in the order sharps are written: F C G D A E B. */
    private static final int[] SHARP_ORDER = {3, 0, 4, 1, 5, 2, 6};
    /** Letters in the order flats are written: B E A D G C F. */
    private static final int[] FLAT_ORDER = {6, 2, 5, 1, 4, 0, 3};
    /** Treble-clef positions of the sharps: F5 C5 G5 D5 A4 E5 B4. */
    private static final Note[] TREBLE_SHARPS = {
            Note.F_NOTE_BUILDER.build(6), Note.C_NOTE_BUILDER.build(6), Note.G_NOTE_BUILDER.build(6),
            Note.D_NOTE_BUILDER.build(6), Note.A_NOTE_BUILDER.build(5), Note.E_NOTE_BUILDER.build(6),
            Note.B_NOTE_BUILDER.build(5)};
    /** Treble-clef positions of the flats: B4 E5 A4 D5 G4 C5 F4. */
    private static final Note[] TREBLE_FLATS = {
            Note.B_NOTE_BUILDER.build(5), Note.E_NOTE_BUILDER.build(6), Note.A_NOTE_BUILDER.build(5),
            Note.D_NOTE_BUILDER.build(6), Note.G_NOTE_BUILDER.build(5), Note.C_NOTE_BUILDER.build(6),
            Note.F_NOTE_BUILDER.build(5)};

    private ExerciseState() {
    }

    /** Sorts the key's altered notes into the order they are written in the signature. */
    public static void sortAccidentals(List<Note> accidentals) {
        Collections.sort(accidentals, (a, b) -> Integer.compare(writingIndex(a), writingIndex(b)));
    }

    public static int sharpOffset(int index, int octaveShift, Clef clef) {
        int tenorDrop = clef == Clef.TENOR && (index == 0 || index == 2) ? -1 : 0;
        return TREBLE_SHARPS[index].toNaturalMidi() + 12 * (octaveShift + clefOctave(clef) + tenorDrop);
    }

    public static int flatOffset(int index, int octaveShift, Clef clef) {
        return TREBLE_FLATS[index].toNaturalMidi() + 12 * (octaveShift + clefOctave(clef));
    }

    private static int writingIndex(Note note) {
        int[] order = note.getAccidental() > 0 ? SHARP_ORDER : FLAT_ORDER;
        for (int i = 0; i < order.length; i++) {
            if (order[i] == note.getLetter()) {
                return i;
            }
        }
        return order.length;
    }

    /** Octaves between the clef's signature and the treble one. */
    private static int clefOctave(Clef clef) {
        switch (clef) {
            case BASS:
                return -2;
            case ALTO:
            case TENOR:
                return -1;
            default:
                return 0;
        }
    }
}
