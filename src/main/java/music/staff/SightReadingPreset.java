/*
 * Holds one preset as a mutable bean and carries it through a Parcel between components.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, since a
 * Parcel is read back by position; a field added to one and not the other shifts every later read.
 * Clefs travel as enum constant names and are rebuilt with Clef.valueOf, the notes and the id as
 * Parcelables, and the boxed timestamp through writeValue so that null survives. createDefault
 * builds an unsaved preset that callers then fill in through the setters.
 */
package music.staff;

import android.os.Parcel;
import android.os.Parcelable;

import app.music.theory.Clef;
import app.music.theory.Note;

import com.obraria.musiciankit.model.EntityId;

/**
 * A sight-reading preset: the clef (and an optional second clef), the note range, the number of
 * questions (-1 runs endless) and the accidentals flag. The built-in presets come from
 * app.staff.StaffFactory; user presets are selectable (they show the edit action).
 */
public final class SightReadingPreset implements Parcelable {
    /**
     * Null while the preset is not stored; createDefault leaves it null.
     */
    private EntityId id;
    private Clef clef;
    private Clef secondClef;
    /**
     * The setters keep no order between lowestNote and highestNote; nothing here checks that the
     * lowest note is below the highest.
     */
    private Note lowestNote;
    private Note highestNote;
    private int questionCount;
    private String name;
    private boolean randomized;
    /**
     * selectable and flags are fixed at construction: they have getters but no setters.
     */
    private boolean selectable;
    private int flags;
    /**
     * Boxed so it can be null, as createDefault leaves it.
     */
    private Long timestamp;

    /**
     * Stores every argument as given, with no null or range checks.
     */
    public SightReadingPreset(EntityId id, Clef clef, Clef secondClef, Note lowestNote, Note highestNote,
            int questionCount, String name, boolean randomized, boolean selectable, int flags, Long timestamp) {
        this.id = id;
        this.clef = clef;
        this.secondClef = secondClef;
        this.lowestNote = lowestNote;
        this.highestNote = highestNote;
        this.questionCount = questionCount;
        this.name = name;
        this.randomized = randomized;
        this.selectable = selectable;
        this.flags = flags;
        this.timestamp = timestamp;
    }

    /** Treble clef over its full note range, ten questions, not stored yet (no id). */
    public static SightReadingPreset createDefault() {
        Clef clef = Clef.TREBLE;
        return new SightReadingPreset(null, clef, null, clef.getLowestNote(), clef.getHighestNote(), 10,
                null, false, true, 0, null);
    }

    public EntityId getId() { return id; }
    public void setId(EntityId id) { this.id = id; }
    public Clef getClef() { return clef; }
    public void setClef(Clef clef) { this.clef = clef; }
    public Clef getSecondClef() { return secondClef; }
    public void setSecondClef(Clef secondClef) { this.secondClef = secondClef; }
    public Note getLowestNote() { return lowestNote; }
    public void setLowestNote(Note lowestNote) { this.lowestNote = lowestNote; }
    public Note getHighestNote() { return highestNote; }
    public void setHighestNote(Note highestNote) { this.highestNote = highestNote; }
    public int getQuestionCount() { return questionCount; }
    public void setQuestionCount(int questionCount) { this.questionCount = questionCount; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isRandomized() { return randomized; }
    public void setRandomized(boolean randomized) { this.randomized = randomized; }
    public boolean isSelectable() { return selectable; }
    public int getFlags() { return flags; }
    public Long getTimestamp() { return timestamp; }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelFlags) {
        dest.writeParcelable(id, parcelFlags);
        // clef must be non-null here, or name() throws a NullPointerException.
        dest.writeString(clef.name());
        // A null second clef is written as a null string and read back as null.
        dest.writeString(secondClef != null ? secondClef.name() : null);
        dest.writeParcelable(lowestNote, parcelFlags);
        dest.writeParcelable(highestNote, parcelFlags);
        dest.writeInt(questionCount);
        dest.writeString(name);
        // Booleans travel as 1 or 0; the reader treats only 1 as true.
        dest.writeInt(randomized ? 1 : 0);
        dest.writeInt(selectable ? 1 : 0);
        dest.writeInt(flags);
        dest.writeValue(timestamp);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    public static final Creator<SightReadingPreset> CREATOR = new Creator<SightReadingPreset>() {
        @Override
        public SightReadingPreset createFromParcel(Parcel in) {
            ClassLoader loader = SightReadingPreset.class.getClassLoader();
            EntityId id = in.readParcelable(EntityId.class.getClassLoader());
            // valueOf throws IllegalArgumentException for a name that is no Clef constant.
            Clef clef = Clef.valueOf(in.readString());
            String second = in.readString();
            Note lowest = in.readParcelable(Note.class.getClassLoader());
            Note highest = in.readParcelable(Note.class.getClassLoader());
            int count = in.readInt();
            String name = in.readString();
            boolean randomized = in.readInt() == 1;
            boolean selectable = in.readInt() == 1;
            int flags = in.readInt();
            // readValue gives back null or a Long, matching writeValue of the boxed timestamp.
            Long timestamp = (Long) in.readValue(loader);
            return new SightReadingPreset(id, clef, second != null ? Clef.valueOf(second) : null, lowest, highest,
                    count, name, randomized, selectable, flags, timestamp);
        }

        @Override
        public SightReadingPreset[] newArray(int size) {
            return new SightReadingPreset[size];
        }
    };
}
