/*
 * One recorded step of an InstrumentState: its notes, beat, duration, range code, type, active
 * flag with the clicked note, optional noteIndices and an ended flag. The fields are
 * package-private so InstrumentState sets them directly. The parcel carries type, beat, duration,
 * range, active, note and the notes in that order, and the private constructor reads them back in
 * the same order. noteIndices and ended are not written, so they come back as null and false.
 */
package com.obraria.musiciankit.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.util2.ParcelUtils;
import com.obraria.musiciankit.music.Note;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings("NullableProblems")
public class StateChange implements Parcelable {
    int type = 0;
    ArrayList<Note> notes = new ArrayList<>();
    int beat;
    short duration = 1;
    int range = 0;
    boolean active;
    Note note;
    ArrayList<Integer> noteIndices;
    boolean ended;

    public StateChange() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(beat);
        // The short duration is written as an int and narrowed back to short when read.
        dest.writeInt(duration);
        dest.writeInt(range);
        ParcelUtils.writeBoolean(dest, active);
        dest.writeParcelable(note, flags);

        dest.writeInt(notes.size());
        if (notes.size() > 0) {
            dest.writeTypedArray(notes.toArray(new Note[notes.size()]), flags);
        }
    }

    private StateChange(Parcel in) {
        type = in.readInt();
        beat = in.readInt();
        duration = (short) in.readInt();
        // Narrowing to short and widening back keeps small codes such as -1 and -2 unchanged.
        range = (short) in.readInt();
        active = ParcelUtils.readBoolean(in);
        // writeParcelable records a null note, so a change with no clicked note reads back null.
        note = in.readParcelable(getClass().getClassLoader());

        int size = in.readInt();

        if (size > 0) {
            Note[] parcels = new Note[size];
            in.readTypedArray(parcels, Note.CREATOR);
            notes.addAll(Arrays.asList(parcels));
        }
    }

    public static final Creator<StateChange> CREATOR = new Creator<StateChange>() {
        @Override
        public StateChange createFromParcel(Parcel source) {
            return new StateChange(source);
        }

        @Override
        public StateChange[] newArray(int size) {
            return new StateChange[size];
        }
    };

    public boolean isActive() {
        return active;
    }

    public Note getNote() {
        return note;
    }

    public int getType() {
        return type;
    }

    public ArrayList<Note> getNotes() {
        return notes;
    }

    public ArrayList<Integer> getNoteIndices() {
        return noteIndices;
    }

    public int getBeat() {
        return beat;
    }

    public short getDuration() {
        return duration;
    }

    public int getRange() {
        return range;
    }

    public boolean isEnded() {
        return ended;
    }
}
