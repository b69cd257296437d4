/*
 * Records the result of a rhythm exercise: a passed flag, counts of failed and accepted taps,
 * minimum, maximum and average accuracy, and an AssessmentStatus, and moves them through Android
 * Parcels. All seven fields take part in equality and hashing. The parcel form is six ints, with
 * the flag as 1 or 0, followed by the status's constant name, and the nested creator reads them
 * back in that order. Several values have two accessors that return the same field.
 */
package app.exercise.option;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public final class RhythmExerciseAssessment implements Parcelable {

    @NotNull
    public static final Parcelable.Creator<RhythmExerciseAssessment> CREATOR = new RhythmExerciseAssessmentCreator();
    private final boolean passed;
    private final int failedTaps;
    private final int okTaps;
    private final int minAccuracy;
    private final int maxAccuracy;
    private final int avgAccuracy;
    @NotNull
    private final AssessmentStatus status;

    /**
     * Only status is checked for null. The counts and accuracies are stored without range checks,
     * and the constructor does not check that passed agrees with status.
     */
    public RhythmExerciseAssessment(boolean passed, int failedTaps, int okTaps, int minAccuracy, int maxAccuracy, int avgAccuracy,
            @NotNull AssessmentStatus status) {
        Intrinsics.checkNotNullParameter(status, "status");
        this.passed = passed;
        this.failedTaps = failedTaps;
        this.okTaps = okTaps;
        this.minAccuracy = minAccuracy;
        this.maxAccuracy = maxAccuracy;
        this.avgAccuracy = avgAccuracy;
        this.status = status;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RhythmExerciseAssessment)) return false;
        RhythmExerciseAssessment other = (RhythmExerciseAssessment) o;
        if (this.passed != other.passed) return false;
        if (this.failedTaps != other.failedTaps) return false;
        if (this.okTaps != other.okTaps) return false;
        if (this.minAccuracy != other.minAccuracy) return false;
        if (this.maxAccuracy != other.maxAccuracy) return false;
        if (this.avgAccuracy != other.avgAccuracy) return false;
        return this.status == other.status;
    }

    public final boolean isPassed() {
        return this.passed;
    }

    public final int getFailedTaps() {
        return this.failedTaps;
    }

    /**
     * Example for the first steps: passed true gives 1231, then 1231 * 31 = 38161, and 3 failed
     * taps make it 38164. Each later int is added the same way after a multiply by 31. The status
     * adds its enum hashCode, which is identity-based and can differ between runs.
     */
    public int hashCode() {
        int result = Boolean.hashCode(this.passed);
        result = result * 31;
        result = result + Integer.hashCode(this.failedTaps);
        result = result * 31;
        result = result + Integer.hashCode(this.okTaps);
        result = result * 31;
        result = result + Integer.hashCode(this.minAccuracy);
        result = result * 31;
        result = result + Integer.hashCode(this.maxAccuracy);
        result = result * 31;
        result = result + Integer.hashCode(this.avgAccuracy);
        result = result * 31;
        return result + this.status.hashCode();
    }

    public final int getOkTaps() {
        return this.okTaps;
    }

    public final int getAvgAccuracy() {
        return this.avgAccuracy;
    }

    /**
     * Returns the same field as getFailedTaps.
     */
    public final int getFailedTapCount() {
        return this.failedTaps;
    }

    /**
     * Returns the same field as getOkTaps.
     */
    public final int getOkTapCount() {
        return this.okTaps;
    }

    @NotNull
    public final AssessmentStatus getStatus() {
        return this.status;
    }

    /**
     * Returns the same field as isPassed.
     */
    public final boolean hasPassed() {
        return this.passed;
    }

    public String toString() {
        return "RhythmExerciseAssessment(isPassed=" + passed + ", failedTaps=" + failedTaps + ", okTaps=" + okTaps + ", minAccuracy=" + minAccuracy + ", maxAccuracy=" + maxAccuracy + ", avgAccuracy=" + avgAccuracy + ", status=" + status + ")";
    }

    public final void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.passed ? 1 : 0);
        dest.writeInt(this.failedTaps);
        dest.writeInt(this.okTaps);
        dest.writeInt(this.minAccuracy);
        dest.writeInt(this.maxAccuracy);
        dest.writeInt(this.avgAccuracy);
        // Written last as the constant's name, so renaming a constant makes valueOf in the creator
        // throw IllegalArgumentException for a parcel written under the old name.
        dest.writeString(this.status.name());
    }

    public enum AssessmentStatus {
        PASS,
        INACCURATE,
        NOT_ENOUGH_TAPS,
        TOO_MANY_TAPS;

        /**
         * Built once from values(), so it lists the constants in declaration order.
         */
        private static final EnumEntries<AssessmentStatus> entries = EnumEntriesKt.enumEntries(values());
    }

    public static final class RhythmExerciseAssessmentCreator implements Parcelable.Creator<RhythmExerciseAssessment> {
        public final RhythmExerciseAssessment createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in write order: flag, failed, ok, min, max, avg, then status. The five counts
            // are plain ints, so reading them out of order would swap their values with no error.
            boolean passed = parcel.readInt() != 0;
            int failed = parcel.readInt();
            int ok = parcel.readInt();
            int min = parcel.readInt();
            int max = parcel.readInt();
            int avg = parcel.readInt();
            AssessmentStatus status = AssessmentStatus.valueOf(parcel.readString());
            return new RhythmExerciseAssessment(passed, failed, ok, min, max, avg, status);
        }

        public final RhythmExerciseAssessment[] newArray(int size) {
            return new RhythmExerciseAssessment[size];
        }
    }
}
