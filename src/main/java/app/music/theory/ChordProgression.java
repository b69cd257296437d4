/*
 * Holds a chord sequence built by stacking intervals on a base note, plus an optional alternate
 * sequence that callers can switch to. parseChords splits an interval list at a marker byte and
 * builds each half with buildChords. It passes the short size through as the tag of the Chord2
 * parent. getChords and getNotes then choose between the parent's notes and the alternate set,
 * depending on useAlternate. Both extra fields travel through a Parcel after the parent's data.
 */
package app.music.theory;

import android.os.Parcel;
import android.os.Parcelable;

import app.util2.ParcelUtils;

public class ChordProgression extends Chord2 {
    public static final Parcelable.Creator<ChordProgression> CREATOR = new Parcelable.Creator<ChordProgression>() {
        public ChordProgression createFromParcel(Parcel parcel) {
            return new ChordProgression(parcel);
        }

        public ChordProgression[] newArray(int size) {
            return new ChordProgression[size];
        }
    };
    /**
     * Null when no alternate sequence was parsed; getChords and getNotes then fall back to the
     * parent's notes.
     */
    protected Note[] alternateChords = null;
    private boolean useAlternate = false;

    private ChordProgression(short tag, Note... notes) {
        this(tag, notes, null);
    }

    private ChordProgression(short tag, Note[] notes, Note[] alternateChords) {
        super(tag, notes);
        this.alternateChords = alternateChords;
    }

    /**
     * Reads the parent's data first, then the alternate array, then the flag. This is the order
     * writeToParcel writes them, so changing one side alone would misread the parcel.
     */
    protected ChordProgression(Parcel parcel) {
        super(parcel);
        this.alternateChords = parcel.createTypedArray(Note.CREATOR);
        this.useAlternate = ParcelUtils.readBoolean(parcel);
    }

    /**
     * Each entry is the previous one transposed by the next interval, so intervals are relative
     * steps, not offsets from the base. For intervals {3, 3} with the repeat flag, the array holds
     * base, base+3, that note+3, and a last entry transposed from base by 8. A null interval array
     * yields null, which is how a missing alternate stays null.
     */
    private static Note[] buildChords(Note base, byte[] intervals, boolean includeOctaveRepeat) {
        int i;
        if (intervals == null) {
            return null;
        }
        Note[] chords = new Note[(((intervals.length + 1) + (includeOctaveRepeat ? 1 : 0)))];
        chords[0] = base;
        for (i = 1; i < (intervals.length + 1); i++) {
            chords[i] = chords[i - 1].transposeUp(intervals[i - 1]);
        }
        if (includeOctaveRepeat) {
            chords[chords.length - 1] = base.transposeUp((byte) 8);
        }
        return chords;
    }

    public static ChordProgression fromChord(Note n) {
        return new ChordProgression((short) 1, n);
    }

    /**
     * intervals must not be null. For {2, -66, 3, 4}, the main chords come from {2} and the
     * alternate from {3, 4}, both starting at the same base. A marker at the end gives an empty
     * alternate slice, which still produces a one-note array rather than null.
     */
    public static ChordProgression parseChords(Note base, byte[] intervals, short size, boolean includeOctaveRepeat) {
        // A -66 marker separates the main intervals from the alternate ones
        int markerIndex = -1;
        int i = 0;
        while (i < intervals.length) {
            if (intervals[i] == (byte) -66) {
                markerIndex = i;
                break;
            }
            i++;
        }
        byte[] firstSlice;
        byte[] secondSlice;
        if (markerIndex == -1) {
            firstSlice = intervals;
            secondSlice = null;
        } else {
            firstSlice = new byte[markerIndex];
            secondSlice = new byte[((intervals.length - markerIndex) - 1)];
            System.arraycopy(intervals, 0, firstSlice, 0, markerIndex);
            System.arraycopy(intervals, markerIndex + 1, secondSlice, 0, secondSlice.length);
        }
        return new ChordProgression(size, buildChords(base, firstSlice, includeOctaveRepeat), buildChords(base, secondSlice, includeOctaveRepeat));
    }

    public Note[] getChords() {
        if (this.alternateChords == null || !this.useAlternate) {
            return this.notes;
        }
        return this.alternateChords;
    }

    /**
     * Returns 1 when only positive accidentals occur, -1 when only negative ones occur, and 0 when
     * both or neither do. Only the main notes are checked, never the alternate set.
     */
    public int getDirection() {
        boolean hasSharp = false;
        boolean hasFlat = false;
        for (Note note : this.notes) {
            if (note.getAccidental() > (byte) 0) {
                hasSharp = true;
            }
            if (note.getAccidental() < (byte) 0) {
                hasFlat = true;
            }
        }
        if (!hasSharp || hasFlat) {
            return (hasSharp || !hasFlat) ? 0 : -1;
        } else {
            return 1;
        }
    }

    public void setUseAlternate(boolean use) {
        this.useAlternate = use;
    }

    @Override
    public Note[] getNotes() {
        // Unlike getChords, this returns the alternate set only when the tag is also 2.
        if (!this.useAlternate || this.alternateChords == null || getTag() != (short) 2) {
            return super.getNotes();
        }
        return this.alternateChords;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeTypedArray(this.alternateChords, flags);
        ParcelUtils.writeBoolean(parcel, this.useAlternate);
    }
}
