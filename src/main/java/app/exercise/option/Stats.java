/*
 * Carries measurements for one attempt: a long answer time and a RhythmExerciseAssessment that may
 * be null. equals and hashCode treat a null assessment as a valid value, and null hashes to 0. In
 * a parcel the time comes first, then a presence int, then the assessment's own fields. Those
 * fields are written inline by the assessment's writeToParcel rather than through writeParcelable,
 * so no class name is stored and the creator must read them back with
 * RhythmExerciseAssessment.CREATOR directly.
 */
package app.exercise.option;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class Stats implements Parcelable {
    public static final Parcelable.Creator<Stats> CREATOR = new StatsCreator();
    private final long answerTimeMs;
    private final RhythmExerciseAssessment rhythmAccuracy;

    public Stats(long answerTimeMs, RhythmExerciseAssessment rhythmAccuracy) {
        this.answerTimeMs = answerTimeMs;
        this.rhythmAccuracy = rhythmAccuracy;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof Stats)) return false;
        Stats other = (Stats)object;
        if (this.answerTimeMs != other.answerTimeMs) return false;
        if (!Intrinsics.areEqual(this.rhythmAccuracy, other.rhythmAccuracy)) return false;
        return true;
    }

    public final long getAnswerTimeMs() {
        return this.answerTimeMs;
    }

    public final RhythmExerciseAssessment getRhythmAccuracy() {
        return this.rhythmAccuracy;
    }

    public int hashCode() {
        int result = Long.hashCode(this.answerTimeMs);
        RhythmExerciseAssessment rhythmAccuracy = this.rhythmAccuracy;
        // Example: with no assessment the hash is 31 times Long.hashCode(answerTimeMs), plus 0.
        return (31 * result) + (rhythmAccuracy == null ? 0 : rhythmAccuracy.hashCode());
    }

    public String toString() {
        return "Stats(answerTimeMs=" + this.answerTimeMs + ", rhythmAccuracy=" + this.rhythmAccuracy + ")";
    }

    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeLong(this.answerTimeMs);
        RhythmExerciseAssessment rhythmAccuracy = this.rhythmAccuracy;
        // A leading 0/1 marks whether an assessment follows
        if (rhythmAccuracy == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            rhythmAccuracy.writeToParcel(dest, flags);
        }
    }

    public static final class StatsCreator implements Parcelable.Creator {
        public final Stats createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            long answerTimeMs = parcel.readLong();
            RhythmExerciseAssessment rhythmAccuracy;
            // Zero means the writer had a null assessment and wrote nothing after the flag; any
            // other value means its fields follow immediately.
            if (parcel.readInt() == 0) {
                rhythmAccuracy = null;
            } else {
                // This exact creator must be used because the assessment was written without a
                // class header.
                rhythmAccuracy = (RhythmExerciseAssessment)RhythmExerciseAssessment.CREATOR.createFromParcel(parcel);
            }

            return new Stats(answerTimeMs, rhythmAccuracy);
        }

        public final Stats[] newArray(int size) {
            return new Stats[size];
        }
    }
}
