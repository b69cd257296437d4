/*
 * Builds chords as ordered note arrays from interval codes, derives inversions by moving bottom
 * notes up by code 8, and can prepend a bass note. The notes live in the inherited notes array,
 * while an extra note set and an inversion count are parcelled after the superclass data. Interval
 * codes are those of IntervalUtils, where code 8 spans 12 semitones and code 15 spans 24.
 */
package app.music.theory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unused")
public class Chord extends Chord2 {

    public static final Parcelable.Creator<Chord> CREATOR = new Parcelable.Creator<Chord>() {
        @Override
        public Chord createFromParcel(Parcel in) {
            return new Chord(in);
        }

        @Override
        public Chord[] newArray(int size) {
            return new Chord[size];
        }
    };

    /**
     * Holds the bass note added by addBassNote and is parcelled together with the inversion count.
     */
    private final Set<Note> noteSet = new HashSet<>();
    private int inversion = 0;

    public Chord(short tag, Note... notes) {
        super(tag, notes);

    }

    /**
     * Reads in the same order writeToParcel writes: superclass data, then inversion, then the note
     * set.
     */
    protected Chord(Parcel in) {
        super(in);
        inversion = in.readInt();
        ArrayList<Note> notes = in.createTypedArrayList(Note.CREATOR);
        if (notes != null) noteSet.addAll(notes);
    }

    /**
     * Each note is the previous one transposed up by the next code, so n codes give n + 1 notes.
     */
    public static Chord fromIntervals(Note bottomNote, byte[] intervals, short flags) {
        Note[] notes = new Note[intervals.length + 1];
        notes[0] = bottomNote;
        for (int i = 1; i < notes.length; i++) {
            notes[i] = notes[i - 1].transposeUp(intervals[i - 1]);
        }
        return new Chord(flags, notes);
    }

    /**
     * Element 0 is the stacked chord, and each later element is the nextInversion of the one
     * before, giving one chord per note.
     */
    public static Chord[] fromIntervalsWithInversions(Note bottomNote, byte[] intervals, short flags) {
        Chord[] notes = new Chord[intervals.length + 1];
        Note[] firstInversion = new Note[intervals.length + 1];
        firstInversion[0] = bottomNote;
        for (int i = 1; i < firstInversion.length; i++) {
            firstInversion[i] = firstInversion[i - 1].transposeUp(intervals[i - 1]);
        }
        notes[0] = new Chord(flags, firstInversion);
        for (int i = 1; i < notes.length; i++) {
            notes[i] = notes[i - 1].nextInversion();
        }
        return notes;
    }

    /**
     * Lifts the bottom note by code 8, sorts the notes by Note's natural ordering, then moves
     * every note down by the interval that separated the old bottom two notes. The tag is kept,
     * but the inversion count stays 0.
     */
    private Chord nextInversion() {
        Note[] nextInversion = new Note[notes.length];

        System.arraycopy(notes, 0, nextInversion, 0, notes.length);
        byte increaseInterval = IntervalUtils.intervalBetween(nextInversion[1], nextInversion[0]);
        nextInversion[0] = nextInversion[0].transposeUp((byte) 8);

        Arrays.sort(nextInversion);
        for (int i = 0; i < nextInversion.length; i++) {
            nextInversion[i] = nextInversion[i].transposeDown(increaseInterval);
        }
        return new Chord(getTag(), nextInversion);
    }

    public static Chord single(Note note) {
        return new Chord((short) 1, note);
    }

    /**
     * Accepts counts up to getSize, which is the note count minus one, so a three-note chord
     * allows 0 to 2.
     */
    private void checkInversion(int inversion) {
        if (inversion > getSize()) throw new IllegalArgumentException("Inversion must not be larger than chord size!");
    }

    public byte[] intervalCodes() {

        byte[] result = new byte[notes.length - 1];

        for (int i = 1; i < notes.length; i++) {
            result[i - 1] = IntervalUtils.intervalBetween(notes[i], notes[i - 1]);
        }
        return result;
    }

    public int getSize() {
        return notes.length - 1;
    }

    /**
     * Example: C E G with count 1 rotates to E, G, then C raised by code 8. retainValue then moves
     * every note down by code 8, and keepBass prepends a bass through addBassNote. A count of 0
     * returns this chord, or its bass-extended copy, without setting the inversion count.
     */
    public Chord inverted(int count, boolean keepBass, boolean retainValue) {
        if (count == 0) {
            return keepBass ? addBassNote(0) : this;
        }

        checkInversion(count);
        Note[] inverted = new Note[notes.length];
        System.arraycopy(notes, 0, inverted, 0, notes.length);
        for (int i = 0; i < count; i++) {
            Note note = inverted[0];
            System.arraycopy(inverted, 1, inverted, 0, inverted.length - 1);
            inverted[inverted.length - 1] = note.transposeUp((byte) 8);
        }

        if (retainValue) {
            for (int i = 0; i < inverted.length; i++) {
                inverted[i] = inverted[i].transposeDown((byte) 8);
            }
        }

        Chord result = new Chord(getTag(), inverted);

        if (keepBass) {
            result = result.addBassNote(count);
        }
        result.inversion = count;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (Note chordNote : notes) {
            result.append(chordNote.format(true)).append(" ");
        }
        return result.toString();
    }

    /**
     * The write order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(inversion);
        dest.writeTypedList(new ArrayList<>(noteSet));
    }

    /**
     * For a three-note chord, inversion 1 copies notes[2] down by code 15 (encode(1, 8)),
     * inversion 2 copies notes[1] down by code 8, and inversion 0 copies notes[0] down by code 8.
     * The copy becomes the new notes[0] and is also added to the note set.
     */
    public Chord addBassNote(int inversion) {
        checkInversion(inversion);
        Note[] newChordNotes = new Note[notes.length + 1];
        System.arraycopy(notes, 0, newChordNotes, 1, notes.length);
        int numberOfBassNote = inversion == 0? 0: notes.length - inversion;
        int interval = inversion == 1 ? 1 : 0;
        newChordNotes[0] = notes[numberOfBassNote].transposeDown(IntervalUtils.encode(interval, 8));
        Chord chord = new Chord(getTag(), newChordNotes);
        chord.noteSet.add(newChordNotes[0]);
        return chord;
    }
}
