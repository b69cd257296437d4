/*
 * Immutable record of one question: its index, a Note, when it was asked, the graded attempts, how
 * many attempts remain, a SingingTrainerState and an AttemptStatus. Updates are made through copy
 * or copy$default, which return new instances. The object is parcelled field by field, with
 * attempts written inline after a count and the status written as its enum name.
 * SingingTrainerQuestionCreator reads the same sequence back, and NoteSingingGameModel embeds
 * questions in its own parcel the same way.
 */
package ralmeren.ui2;

import app.music.theory.Note;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.pearlets.pitchtrainers.singing.SingingTrainerState;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SingingTrainerQuestion implements Parcelable {
    private final List<PitchAssessment> attempts;
    private final int attemptsLeft;
    private final int index;
    private final Note note;
    private final SingingTrainerState state;
    private final AttemptStatus status;
    private final long timestampAsked;
    public static final Parcelable.Creator<SingingTrainerQuestion> CREATOR = new SingingTrainerQuestionCreator();

    /**
     * note, attempts, state and status must be non-null. index, timestampAsked and attemptsLeft
     * are stored without range checks, and the attempts list is kept by reference.
     */
    public SingingTrainerQuestion(int index, Note note, long timestampAsked, List<PitchAssessment> attempts, int attemptsLeft, SingingTrainerState state, AttemptStatus status) {
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(attempts, "attempts");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(status, "status");
        this.index = index;
        this.note = note;
        this.timestampAsked = timestampAsked;
        this.attempts = attempts;
        this.attemptsLeft = attemptsLeft;
        this.state = state;
        this.status = status;
    }

    /**
     * Each set mask bit keeps the existing value for one parameter, in declaration order: 1 index,
     * 2 note, 4 timestampAsked, 8 attempts, 16 attemptsLeft, 32 state, 64 status. For example,
     * mask 103 (1+2+4+32+64) keeps everything except attempts and attemptsLeft, which are taken
     * from the arguments.
     */
    public static SingingTrainerQuestion copy$default(SingingTrainerQuestion singingTrainerQuestion, int index, Note note, long timestampAsked, List attempts, int attemptsLeft, SingingTrainerState state, AttemptStatus status, int mask, Object marker) {
        return singingTrainerQuestion.copy((mask & 1) != 0 ? singingTrainerQuestion.index : index, (mask & 2) != 0 ? singingTrainerQuestion.note : note, (mask & 4) != 0 ? singingTrainerQuestion.timestampAsked : timestampAsked, (mask & 8) != 0 ? singingTrainerQuestion.attempts : attempts, (mask & 16) != 0 ? singingTrainerQuestion.attemptsLeft : attemptsLeft, (mask & 32) != 0 ? singingTrainerQuestion.state : state, (mask & 64) != 0 ? singingTrainerQuestion.status : status);
    }

    public final SingingTrainerQuestion copy(int index, Note note, long timestampAsked, List<PitchAssessment> attempts, int attemptsLeft, SingingTrainerState state, AttemptStatus status) {
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(attempts, "attempts");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(status, "status");
        return new SingingTrainerQuestion(index, note, timestampAsked, attempts, attemptsLeft, state, status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SingingTrainerQuestion)) {
            return false;
        }
        SingingTrainerQuestion singingTrainerQuestion = (SingingTrainerQuestion) obj;
        // status uses reference comparison, which works because each enum constant has a single
        // instance; the other object fields use their own equals.
        if (this.index != singingTrainerQuestion.index || !Intrinsics.areEqual(this.note, singingTrainerQuestion.note) || this.timestampAsked != singingTrainerQuestion.timestampAsked || !Intrinsics.areEqual(this.attempts, singingTrainerQuestion.attempts) || this.attemptsLeft != singingTrainerQuestion.attemptsLeft || !Intrinsics.areEqual(this.state, singingTrainerQuestion.state) || this.status != singingTrainerQuestion.status) {
            return false;
        }
        return true;
    }

    public final List<PitchAssessment> getAttempts() {
        return this.attempts;
    }

    public final int getAttemptsLeft() {
        return this.attemptsLeft;
    }

    public final long getTimestampAsked() {
        return this.timestampAsked;
    }

    public final int getIndex() {
        return this.index;
    }

    public final Note getNote() {
        return this.note;
    }

    public final SingingTrainerState getState() {
        return this.state;
    }

    public final AttemptStatus getStatus() {
        return this.status;
    }

    @Override
    public int hashCode() {
        // Combines all seven fields with multiplier 31, covering the same fields that equals
        // compares.
        return (((((((((((Integer.hashCode(this.index) * 31) + this.note.hashCode()) * 31) + Long.hashCode(this.timestampAsked)) * 31) + this.attempts.hashCode()) * 31) + Integer.hashCode(this.attemptsLeft)) * 31) + this.state.hashCode()) * 31) + this.status.hashCode();
    }

    @Override
    public String toString() {
        int index = this.index;
        Note note = this.note;
        long timestampAsked = this.timestampAsked;
        List<PitchAssessment> attempts = this.attempts;
        int attemptsLeft = this.attemptsLeft;
        SingingTrainerState state = this.state;
        AttemptStatus status = this.status;
        return "SingingTrainerQuestion(index=" + index + ", note=" + note + ", timestampAsked=" + timestampAsked + ", attempts=" + attempts + ", attemptsLeft=" + attemptsLeft + ", state=" + state + ", status=" + status + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.index);
        dest.writeParcelable(this.note, flags);
        dest.writeLong(this.timestampAsked);
        List<PitchAssessment> list = this.attempts;
        dest.writeInt(list.size());
        // Attempts are written with their own writeToParcel, without a class header, so the reader
        // must rebuild them with PitchAssessment.CREATOR.
        for (PitchAssessment pitchAssessment : list) {
            pitchAssessment.writeToParcel(dest, flags);
        }
        dest.writeInt(this.attemptsLeft);
        dest.writeParcelable(this.state, flags);
        // The status is stored as its constant name. Renaming an AttemptStatus constant makes
        // parcels written before the rename unreadable, since valueOf throws
        // IllegalArgumentException for an unknown name.
        dest.writeString(this.status.name());
    }

    public static final class SingingTrainerQuestionCreator implements Parcelable.Creator<SingingTrainerQuestion> {
        @Override
        public final SingingTrainerQuestion createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int readInt = parcel.readInt();
            Note note = (Note) parcel.readParcelable(SingingTrainerQuestion.class.getClassLoader());
            long readLong = parcel.readLong();
            int attemptCount = parcel.readInt();
            ArrayList arrayList = new ArrayList(attemptCount);
            // Reads exactly attemptCount assessments, each consuming its five values in turn; a
            // count of 0 yields an empty list.
            for (int i = 0; i != attemptCount; i++) {
                arrayList.add(PitchAssessment.CREATOR.createFromParcel(parcel));
            }
            // Left-to-right argument evaluation reads attemptsLeft, then state, then the status
            // name, matching the order in writeToParcel. Reordering either these arguments or the
            // writes would misread the parcel.
            return new SingingTrainerQuestion(readInt, note, readLong, arrayList, parcel.readInt(), (SingingTrainerState) parcel.readParcelable(SingingTrainerQuestion.class.getClassLoader()), AttemptStatus.valueOf(parcel.readString()));
        }

        @Override
        public final SingingTrainerQuestion[] newArray(int size) {
            return new SingingTrainerQuestion[size];
        }
    }
}
