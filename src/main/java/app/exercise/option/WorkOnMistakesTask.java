/*
 * Pairs a TaskAttempt with an int originalIndex that stays fixed when the attempt is replaced.
 * withTask returns a new instance holding the given attempt and the same index, and leaves this
 * one unchanged. In a parcel the attempt is written inline by its own writeToParcel, followed by
 * the index, and the creator reads them back in that order.
 */
package app.exercise.option;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class WorkOnMistakesTask implements Parcelable {
    public static final Parcelable.Creator<WorkOnMistakesTask> CREATOR = new WorkOnMistakesTaskCreator();
    private final TaskAttempt task;
    private final int originalIndex;

    public WorkOnMistakesTask(TaskAttempt task, int originalIndex) {
        Intrinsics.checkNotNullParameter(task, "task");
        this.task = task;
        this.originalIndex = originalIndex;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof WorkOnMistakesTask)) return false;
        WorkOnMistakesTask other = (WorkOnMistakesTask)object;
        if (!Intrinsics.areEqual(this.task, other.task)) return false;
        if (this.originalIndex != other.originalIndex) return false;
        return true;
    }

    public final WorkOnMistakesTask withTask(TaskAttempt task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // Example: an entry with index 3 given a new attempt becomes a fresh entry with that
        // attempt and index 3.
        return new WorkOnMistakesTask(task, this.originalIndex);
    }

    public final int getOriginalIndex() {
        return this.originalIndex;
    }

    public int hashCode() {
        int result = this.task.hashCode();
        return (31 * result) + Integer.hashCode(this.originalIndex);
    }

    public final TaskAttempt getTask() {
        return this.task;
    }

    public String toString() {
        return "WorkOnMistakesTask(task=" + this.task + ", originalIndex=" + this.originalIndex + ")";
    }

    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        this.task.writeToParcel(dest, flags);
        dest.writeInt(this.originalIndex);
    }

    public static final class WorkOnMistakesTaskCreator implements Parcelable.Creator {
        public final WorkOnMistakesTask createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments evaluate left to right, so the whole TaskAttempt is read before the
            // trailing index int, matching writeToParcel.
            return new WorkOnMistakesTask(TaskAttempt.CREATOR.createFromParcel(parcel), parcel.readInt());
        }

        public final WorkOnMistakesTask[] newArray(int size) {
            return new WorkOnMistakesTask[size];
        }
    }
}
