/*
 * Keeps an ordered list of StateChange entries together with a revision number and a tonality. The
 * recording methods fill in the last entry, which getCurrentChange creates if the list is empty.
 * addChange and markBoundary start a new entry, and an entry of type 1 separates one line from the
 * next. assignRange walks these lines and gives every entry in a line that line's range code. Only
 * the revision and the changes are parceled, so tonality is null after unparceling.
 */
package com.obraria.musiciankit.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.music.Note;
import com.obraria.musiciankit.music.Tonality;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("NullableProblems")
public class InstrumentState implements Parcelable {
    @SuppressWarnings("CanBeFinal")
    private ArrayList<StateChange> changes = new ArrayList<>();
    private int revision = 0;
    private Tonality tonality;

    public InstrumentState() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(revision);

        dest.writeInt(changes.size());
        // An empty list writes only its count, which is why the reader checks the size before
        // calling readTypedArray.
        if (changes.size() > 0) {
            dest.writeTypedArray(changes.toArray(new StateChange[changes.size()]), flags);
        }
    }

    private InstrumentState(Parcel in) {
        revision = in.readInt();
        int size = in.readInt();

        if (size > 0) {
            StateChange[] parcels = new StateChange[size];
            in.readTypedArray(parcels, StateChange.CREATOR);
            changes.addAll(Arrays.asList(parcels));
        }
    }

    public static final Creator<InstrumentState> CREATOR = new Creator<InstrumentState>() {
        @Override
        public InstrumentState createFromParcel(Parcel source) {
            return new InstrumentState(source);
        }

        @Override
        public InstrumentState[] newArray(int size) {
            return new InstrumentState[size];
        }
    };

    public int getRevision() {
        return revision;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public ArrayList<StateChange> getChanges() {
        return changes;
    }

    /**
     * The entry being recorded becomes the boundary itself, and a fresh entry is appended for
     * later recording; on an empty list getCurrentChange first creates the entry that becomes the
     * boundary.
     */
    public void markBoundary() {
        // type 1 marks a line boundary
        getCurrentChange().type = 1;
        addChange();
    }

    /**
     * Walks the changes from last to first and collects the non-boundary entries into a line. At
     * each boundary it stamps the collected entries with the line's code and resets; the loop
     * after the walk stamps the entries before the first boundary. Each qualifying note overwrites
     * range instead of keeping the higher code, so an earlier change with a note only at the lower
     * limit turns -2 back into -1.
     */
    public void assignRange(int octave) {
        Note lowestNotAllowed = Note.LETTER_D.atOctave(octave + 7);
        Note highestNotAllowed = Note.LETTER_D.atOctave(octave + 8);

        // 0: in range, -1: reaches the lower limit, -2: above the upper limit
        int range = 0;
        List<StateChange> line = new ArrayList<>();

        for (int i = changes.size() - 1; i >= 0; i--) {
            StateChange stateChange = changes.get(i);

            // The boundary entry is not added to the line, so its own range is never changed here.
            if (stateChange.getType() == 1) {
                for (StateChange change : line) {
                    change.range = range;
                }

                line.clear();
                range = 0;
            } else {
                line.add(stateChange);

                List<Note> notes = stateChange.getNotes();

                for (Note note : notes) {
                    // A note exactly at the lower limit already counts, giving -1.
                    if (note.getAbsolutePitch() >= lowestNotAllowed.getAbsolutePitch()) {
                        range = -1;
                    }

                    if (note.getAbsolutePitch() > highestNotAllowed.getAbsolutePitch()) {
                        range = -2;
                        // A note above the upper limit also passes the lower check. Once it sets
                        // -2, the rest of this change's notes are skipped.
                        break;
                    }
                }
            }
        }

        for (StateChange change : line) {
            change.range = range;
        }
    }

    public void addChange() {
        changes.add(new StateChange());
    }

    public StateChange getCurrentChange() {
        if (changes.isEmpty()) {
            addChange();
        }

        return changes.get(changes.size() - 1);
    }

    /**
     * Notes are appended and then sorted together with any notes already in the entry. clickedNote
     * is stored only when active is true, so an inactive call leaves the earlier note in place.
     */
    public void recordChange(byte type, boolean active, Note clickedNote, short noteLength, int marker, Note... notes) {
        StateChange change = getCurrentChange();

        change.notes.addAll(Arrays.asList(notes));
        change.active = active;

        if (active) {
            change.note = clickedNote;
        }

        change.duration = noteLength;
        change.beat = marker;
        Collections.sort(change.notes);
    }

    /**
     * Unlike recordChange, this forces the duration to 1, clears active and leaves the notes
     * unsorted.
     */
    public void recordNotes(List<Note> notes, int marker) {
        StateChange change = getCurrentChange();
        change.notes.addAll(notes);
        change.active = false;
        change.duration = 1;
        change.beat = marker;
    }

    /**
     * noteIndices is rebuilt on each call with one entry per given note. For example, notes [C, E]
     * with fallback [C, F], fallbackIndex 2 and marker 5 give [2, 5].
     */
    public void recordNotesWithFallback(List<Note> notes, List<Note> fallbackNotes, int fallbackIndex, int marker) {
        StateChange change = getCurrentChange();
        change.noteIndices = new ArrayList<>();
        change.notes.addAll(notes);
        change.active = false;
        change.duration = 1;
        change.beat = marker;

        for (int i = 0; i < notes.size(); i++) {
            if (fallbackNotes.size() > i && fallbackNotes.get(i).equals(notes.get(i))) {
                change.noteIndices.add(fallbackIndex);
            } else {
                change.noteIndices.add(marker);
            }
        }
    }

    public void markEnd() {
        getCurrentChange().ended = true;
    }

    public void setTonality(Tonality tonality) {
        this.tonality = tonality;
    }

    public Tonality getTonality() {
        return tonality;
    }
}
