/*
 * Holds a start note and an ordered, separately stored list of generated notes, and can be sent
 * through an Android Parcel. MelodyGenerator fills it through the package-private setStart and
 * addNote, so start is not part of the list. writeToParcel and the Parcel constructor must keep
 * the same order: start first, then the typed list.
 */
package app.music.theory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NoteSequence implements Parcelable {

    private Note start;
    private final List notes;

    /**
     * Reads start before the list to match writeToParcel.
     */
    protected NoteSequence(Parcel in) {
        start = in.readParcelable(Note.class.getClassLoader());
        notes = in.createTypedArrayList(Note.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(start, flags);
        dest.writeTypedList(notes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NoteSequence> CREATOR = new Creator<>() {
        @Override
        public NoteSequence createFromParcel(Parcel in) {
            return new NoteSequence(in);
        }

        @Override
        public NoteSequence[] newArray(int size) {
            return new NoteSequence[size];
        }
    };

    public NoteSequence() {
        this(new ArrayList());
    }

    /**
     * Keeps the given list itself, so later addNote calls write into the caller's list.
     */
    public NoteSequence(List n) {
        super();
        notes = n;
    }

    void addNote(Note note) {
        notes.add(note);
    }

    public List getNotes() {
        return notes;
    }

    /**
     * Returns the list's notes only, not start, as MIDI numbers in order.
     */
    public byte[] toPitches() {
        int len = notes.size();
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = ((Note) notes.get(i)).toMidi();
        return result;
    }

    public Note getStart() {
        return start;
    }

    /**
     * Compares the lists pairwise by MIDI number. Spelling and the start note are ignored, and
     * lists of different length are unequal.
     */
    public boolean samePitches(NoteSequence other) {
        List<Note> fs = this.notes;
        List<Note> rs = other.notes;
        if (fs.size() != rs.size())
            return false;
        for (int i = 0; i < rs.size(); i++) {
            Note f = fs.get(i);
            Note r = rs.get(i);
            if (f.toMidi() != r.toMidi())
                return false;
        }
        return true;
    }

    void setStart(Note note) {
        start = note;
    }

}
