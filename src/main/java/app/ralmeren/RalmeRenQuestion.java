/*
 * Record of one asked question: its index, target note, time asked, the attempts made so far, how
 * many attempts remain, whether it is timed, and an AttemptState. All its fields are final, so a
 * change means building a new instance through copy. It is Parcelable, and writeToParcel and
 * CREATOR must keep the same field order, so a field added to one has to be added at the same
 * place in the other.
 */
package app.ralmeren;

import app.music.theory.Note;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.AttemptState;
import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.PitchInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class RalmeRenQuestion implements Parcelable {

    public static final Parcelable.Creator<RalmeRenQuestion> CREATOR =
            new Parcelable.Creator<RalmeRenQuestion>() {
                @Override
                public RalmeRenQuestion createFromParcel(Parcel parcel) {
                    // Reads fields in exactly the order writeToParcel wrote them; any other order
                    // would put values into the wrong fields.
                    int index = parcel.readInt();
                    Note note = parcel.readParcelable(RalmeRenQuestion.class.getClassLoader());
                    long timestampAsked = parcel.readLong();

                    // Attempts are stored as a count followed by that many parcelables, so a list
                    // of two attempts is read back as the number 2 and then two items.
                    int attemptsCount = parcel.readInt();
                    List attempts = new ArrayList<>(attemptsCount);
                    for (int i = 0; i != attemptsCount; i++) {
                        attempts.add(parcel.readParcelable(
                                RalmeRenQuestion.class.getClassLoader()));
                    }
                    int attemptsLeft = parcel.readInt();
                    // The flag is stored as an int, and any nonzero value reads as true, so a
                    // written 1 restores timed.
                    boolean timed = parcel.readInt() != 0;
                    AttemptState state =
                            parcel.readParcelable(RalmeRenQuestion.class.getClassLoader());
                    return new RalmeRenQuestion(index, note, timestampAsked, attempts,
                            attemptsLeft, timed, state);
                }

                @Override
                public RalmeRenQuestion[] newArray(int size) {
                    return new RalmeRenQuestion[size];
                }
            };

    private final int index;
    private final Note note;
    private final long timestampAsked;
    /**
     * Raw list; getAttempts exposes it as a List of PitchInput, and writeToParcel treats its items
     * as Parcelable.
     */
    private final List attempts;
    private final int attemptsLeft;
    private final boolean timed;
    private final AttemptState state;

    public RalmeRenQuestion(
            int index,
            Note note,
            long timestampAsked,
            List attempts,
            int attemptsLeft,
            boolean timed,
            AttemptState state
    ) {
        this.index = index;
        this.note = note;
        this.timestampAsked = timestampAsked;
        this.attempts = attempts;
        this.attemptsLeft = attemptsLeft;
        this.timed = timed;
        this.state = state;
    }

    /**
     * Builds a fresh instance entirely from the arguments and carries over none of the current
     * fields, so callers must pass every value they want to keep.
     */
    public RalmeRenQuestion copy(
            int index,
            Note note,
            long timestampAsked,
            List attempts,
            int attemptsLeft,
            boolean timed,
            AttemptState state
    ) {
        return new RalmeRenQuestion(index, note, timestampAsked, attempts,
                attemptsLeft, timed, state);
    }

    /**
     * Returns the stored list itself, so a change made through it shows up in this question and in
     * any copy that was given the same list.
     */
    public List<PitchInput> getAttempts() {
        return attempts;
    }

    public int getAttemptsLeft() {
        return attemptsLeft;
    }

    public int getIndex() {
        return index;
    }

    public Note getNote() {
        return note;
    }

    public AttemptState getState() {
        return state;
    }

    public boolean isTimed() {
        return timed;
    }

    public long getTimestampAsked() {
        return timestampAsked;
    }

    /**
     * Value equality over all seven fields; references are compared with Objects.equals, so two
     * null notes count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RalmeRenQuestion)) {
            return false;
        }
        RalmeRenQuestion other = (RalmeRenQuestion) o;
        if (index != other.index) {
            return false;
        }
        if (!Objects.equals(note, other.note)) {
            return false;
        }
        if (timestampAsked != other.timestampAsked) {
            return false;
        }
        if (!Objects.equals(attempts, other.attempts)) {
            return false;
        }
        if (attemptsLeft != other.attemptsLeft) {
            return false;
        }
        if (timed != other.timed) {
            return false;
        }
        if (!Objects.equals(state, other.state)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the same seven fields as equals in the usual multiply-by-31 chain, so equal
     * questions get equal hash codes.
     */
    @Override
    public int hashCode() {
        return (((((Integer.hashCode(index) * 31 + note.hashCode()) * 31 + Long.hashCode(timestampAsked)) * 31
                + attempts.hashCode()) * 31 + Integer.hashCode(attemptsLeft)) * 31 + Boolean.hashCode(timed)) * 31
                + state.hashCode();
    }

    @Override
    public String toString() {
        return "RalmeRenQuestion(index=" + index + ", note=" + note + ", timestampAsked=" + timestampAsked
                + ", attempts=" + attempts + ", attemptsLeft=" + attemptsLeft + ", timed=" + timed
                + ", state=" + state + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeParcelable(note, flags);
        dest.writeLong(timestampAsked);
        // The size is written first so that createFromParcel knows how many attempt items follow.
        dest.writeInt(attempts.size());
        for (Parcelable item : (List<Parcelable>) attempts) {
            dest.writeParcelable(item, flags);
        }
        dest.writeInt(attemptsLeft);
        dest.writeInt(timed ? 1 : 0);
        dest.writeParcelable(state, flags);
    }
}
