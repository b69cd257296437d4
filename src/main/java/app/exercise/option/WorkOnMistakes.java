/*
 * Holds a list of WorkOnMistakesTask entries and exposes whether the list is non-empty and how
 * many entries it holds. In a parcel it is the list size followed by each entry, written inline
 * through the entry's own writeToParcel with no class names. The creator reads the count and then
 * rebuilds that many entries with WorkOnMistakesTask.CREATOR, in the same order.
 */
package app.exercise.option;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class WorkOnMistakes implements Parcelable {
    public static final Parcelable.Creator<WorkOnMistakes> CREATOR = new WorkOnMistakesCreator();
    /**
     * The list is stored as passed. Every element must be a WorkOnMistakesTask, because
     * writeToParcel casts each one.
     */
    private final List mistakes;

    public WorkOnMistakes(List mistakes) {
        Intrinsics.checkNotNullParameter(mistakes, "mistakes");
        this.mistakes = mistakes;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof WorkOnMistakes)) return false;
        WorkOnMistakes other = (WorkOnMistakes)object;
        if (!Intrinsics.areEqual(this.mistakes, other.mistakes)) return false;
        return true;
    }

    public final List<WorkOnMistakesTask> getMistakes() {
        return this.mistakes;
    }

    public int hashCode() {
        return this.mistakes.hashCode();
    }

    public String toString() {
        return "WorkOnMistakes(mistakes=" + this.mistakes + ")";
    }

    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        List mistakes = this.mistakes;
        // The count goes first so the creator knows how many entries to read; an empty list writes
        // only 0.
        dest.writeInt(mistakes.size());

        for (Object element : mistakes) {
            WorkOnMistakesTask mistake = (WorkOnMistakesTask)element;
            mistake.writeToParcel(dest, flags);
        }

    }

    public static final class WorkOnMistakesCreator implements Parcelable.Creator {
        public final WorkOnMistakes createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int count = parcel.readInt();
            ArrayList mistakes = new ArrayList(count);

            for (int index = 0; index != count; index++) {
                mistakes.add(WorkOnMistakesTask.CREATOR.createFromParcel(parcel));
            }

            return new WorkOnMistakes(mistakes);
        }

        public final WorkOnMistakes[] newArray(int size) {
            return new WorkOnMistakes[size];
        }
    }

    public final boolean getHasMistakes() {
        // True for any list with at least one entry, whatever the entries' answer states.
        return !this.mistakes.isEmpty();
    }

    public final int getCount() {
        return this.mistakes.size();
    }
}
