/*
 * Represents a musical key as a mode (0 major, 1 minor, as the Builder and toString use them) and
 * a root Note. It derives cadence chords, altered scale notes and display text from them. The
 * static interval patterns are indexed by mode, so any mode other than 0 or 1 fails in
 * getDiatonicChords. Keys are immutable: transpose returns a new instance, and equals and hashCode
 * both rest on mode and root.
 */
package app.music.theory;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class Key implements Parcelable {
    public static final Creator<Key> CREATOR = new Creator<Key>() {
        public Key createFromParcel(Parcel parcel) {
            return new Key(parcel);
        }

        public Key[] newArray(int size) {
            return new Key[size];
        }
    };
    /**
     * Seven step sizes per pattern; the loop in getDiatonicChords uses only the first six to reach
     * the seven scale notes.
     */
    private static final byte[] majorPattern = new byte[]{(byte) 2, (byte) 2, IntervalUtils.asMinor((byte) 2), (byte) 2, (byte) 2, (byte) 2, IntervalUtils.asMinor((byte) 2)};
    private static final byte[] majorCadence = IntervalUtils.parse("3,m3,4");
    private static final byte[] finalCadence = IntervalUtils.parse("5,4,3");
    private static final byte[] minorPattern = new byte[]{(byte) 2, IntervalUtils.asMinor((byte) 2), (byte) 2, (byte) 2, IntervalUtils.asMinor((byte) 2), (byte) 2, (byte) 2};
    private static final byte[] minorCadence = IntervalUtils.parse("m3,3,4");
    private static final byte[][] patterns = new byte[][]{majorPattern, minorPattern};
    private final int mode;
    private final Note root;

    public Key(int mode, Note root) {
        this.mode = mode;
        this.root = root;
    }

    private Key(Parcel parcel) {
        this.mode = parcel.readInt();
        this.root = (Note) parcel.readParcelable(Note.class.getClassLoader());
    }

    public static Builder builder(Note root) {
        return new Builder(root);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Key.class != obj.getClass()) {
            return false;
        }
        Key k2 = (Key) obj;
        return this.mode == k2.mode && this.root.equals(k2.root);
    }

    public Chord getClosingCadence() {
        // Unlike getCadence, the chord starts below the octave-5 root, moved down by interval 4
        // before finalCadence is applied.
        return Chord.fromIntervals(this.root.withOctave((byte) 5).transposeDown((byte) 4), finalCadence, (short) 4);
    }

    public int hashCode() {
        return (this.mode * 31) + this.root.hashCode();
    }

    public int getMode() {
        return this.mode;
    }

    public String getDisplayName(Context context) {
        // The root, formatted without the flag that toString passes to format, fills the
        // placeholder of the major or minor label string.
        return context.getString(this.mode == 0 ? ResourceIds.majorLabel : ResourceIds.minorLabel, new Object[]{this.root.format(false)});
    }

    /**
     * Walks the scale from the root by the mode's pattern and keeps only notes with a non-zero
     * accidental, so a key whose scale notes have none returns an empty list. Mode must be 0 or 1,
     * the only indexes of patterns.
     */
    public List getDiatonicChords() {
        List<Note> chords = new ArrayList(7);
        byte[] pattern = patterns[this.mode];
        Note n = this.root;
        if (n.getAccidental() != (byte) 0) {
            chords.add(n);
        }
        for (int i = 1; i < pattern.length; i++) {
            n = n.transposeUp(pattern[i - 1]);
            if (n.getAccidental() != (byte) 0) {
                chords.add(n);
            }
        }
        return chords;
    }

    public Note getRoot() {
        return this.root;
    }

    public Chord getCadence() {
        return Chord.fromIntervals(this.root.withOctave((byte) 5), this.mode == 0 ? majorCadence : minorCadence, (short) 4);
    }

    /**
     * Keeps the mode and the pitch, changing only the root's octave.
     */
    public Key transpose(byte octave) {
        return new Key(this.mode, this.root.withOctave(octave));
    }

    public String toString() {
        return this.root.format(true) + (this.mode == 0 ? " Major" : " Minor");
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Writes mode, then root; the Parcel constructor reads them in that order.
        parcel.writeInt(this.mode);
        parcel.writeParcelable(this.root, 0);
    }

    public static class Builder {
        Note root;

        private Builder(Note base) {
            this.root = base;
        }

        public Key major() {
            return new Key(0, this.root);
        }

        public Key minor() {
            return new Key(1, this.root);
        }
    }
}
