/*
 * Bundles one exercise attempt: an int category, its AnswerState, the ExerciseTask, and optional
 * Stats. The answer state and task are declared as interfaces, so they go through writeParcelable,
 * which stores the concrete class so the reader can find the right creator. Stats is concrete and
 * is written inline behind a 0/1 presence flag, the same way Stats handles its own assessment.
 * equals, hashCode and toString cover all four fields, and null stats hash to 0.
 */
package app.exercise.option;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class TaskAttempt implements Parcelable {
    public static final Parcelable.Creator<TaskAttempt> CREATOR = new TaskAttemptCreator();
    private final int category;
    private final AnswerState answered;
    private final ExerciseTask task;
    private final Stats stats;

    /**
     * answered and task must be non-null; only stats may be null.
     */
    public TaskAttempt(int category, AnswerState answered, ExerciseTask task, Stats stats) {
        Intrinsics.checkNotNullParameter(answered, "answered");
        Intrinsics.checkNotNullParameter(task, "task");
        this.category = category;
        this.answered = answered;
        this.task = task;
        this.stats = stats;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof TaskAttempt)) return false;
        TaskAttempt other = (TaskAttempt)object;
        if (this.category != other.category) return false;
        if (!Intrinsics.areEqual(this.answered, other.answered)) return false;
        if (!Intrinsics.areEqual(this.task, other.task)) return false;
        if (!Intrinsics.areEqual(this.stats, other.stats)) return false;
        return true;
    }

    public final AnswerState getAnswered() {
        return this.answered;
    }

    public final int getCategory() {
        return this.category;
    }

    public int hashCode() {
        int result = Integer.hashCode(this.category);
        result = (31 * result) + this.answered.hashCode();
        result = (31 * result) + this.task.hashCode();
        Stats stats = this.stats;
        return (31 * result) + (stats == null ? 0 : stats.hashCode());
    }

    public final Stats getStats() {
        return this.stats;
    }

    public final ExerciseTask getTask() {
        return this.task;
    }

    public String toString() {
        return "Task(category=" + category + ", answered=" + answered + ", task=" + task + ", stats=" + stats + ")";
    }

    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.category);
        // These are written with class names because only the interface type is known here, so
        // reading them depends on the class loader finding those classes.
        dest.writeParcelable(this.answered, flags);
        dest.writeParcelable(this.task, flags);
        Stats stats = this.stats;
        if (stats == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            stats.writeToParcel(dest, flags);
        }
    }

    public static final class TaskAttemptCreator implements Parcelable.Creator {
        public final TaskAttempt createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates constructor arguments left to right, so the reads happen in the same
            // order as writeToParcel: category, answer state, task, presence flag, then Stats.
            // Reordering the constructor parameters would misread the parcel.
            return new TaskAttempt(parcel.readInt(), (AnswerState)parcel.readParcelable(TaskAttempt.class.getClassLoader()), (ExerciseTask)parcel.readParcelable(TaskAttempt.class.getClassLoader()), parcel.readInt() == 0 ? null : Stats.CREATOR.createFromParcel(parcel));
        }

        public final TaskAttempt[] newArray(int size) {
            return new TaskAttempt[size];
        }
    }
}
