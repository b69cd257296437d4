/*
 * Carries an array of notes plus a short tag and round-trips both through an Android Parcel. The
 * Parcel constructor reads fields in the same order writeToParcel writes them: the typed note
 * array first, then the tag as an int. Equality and hashing look only at the notes, so two chords
 * that differ only in tag compare equal.
 */
package app.music.theory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class Chord2 implements Parcelable {

    protected Note[] notes;
    private final short tag;

    public Chord2(short tag, Note[] notes) {
        this.notes = notes;
        this.tag = tag;
    }

    /**
     * Must mirror writeToParcel: the array is read before the tag, and the int is narrowed back to
     * short.
     */
    protected Chord2(Parcel in) {
        notes = in.createTypedArray(Note.CREATOR);
        tag = (short) in.readInt();
    }

    public static final Creator<Chord2> CREATOR = new Creator<Chord2>() {
        @Override
        public Chord2 createFromParcel(Parcel in) {
            return new Chord2(in);
        }

        @Override
        public Chord2[] newArray(int size) {
            return new Chord2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The tag is deliberately absent here and in hashCode, which keeps the two consistent with
     * each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        Chord2 o1 = (Chord2) o;
        return Arrays.equals(notes, o1.notes);
    }

    @Override
    public int hashCode() {
        return 31 + Arrays.hashCode(notes);
    }

    public short getTag() {
        return tag;
    }

    public Note[] getNotes() {
        return notes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(notes, flags);
        dest.writeInt(tag);
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for an empty notes array.
     */
    public Note first() {
        return this.notes[0];
    }
}
