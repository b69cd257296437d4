/*
 * Holds the ordered task attempts of one finished exercise and moves them through Android Parcels.
 * The mistake queries and getCompletedIndexed select attempts whose answered state reports
 * isWrong, and getCompletedIndexed tags each one with its position. withCorrections writes such
 * position-tagged tasks back over those positions in a new instance. Equality, hashing and the
 * parcel form use only the task list.
 */
package app.exercise.option;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class CompletedExercise implements Parcelable {

    public static final Parcelable.Creator<CompletedExercise> CREATOR = new CompletedExerciseCreator();
    @NotNull
    private final List<TaskAttempt> tasks;

    /**
     * The list is stored as passed, not copied, so a caller's later changes show through getTasks
     * and the mistake counts.
     */
    public CompletedExercise(@NotNull List<TaskAttempt> tasks) {
        Intrinsics.checkNotNullParameter(tasks, "tasks");
        this.tasks = tasks;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CompletedExercise)) return false;
        CompletedExercise other = (CompletedExercise) o;
        return Intrinsics.areEqual(this.tasks, other.tasks);
    }

    /**
     * An empty collection skips the loop and returns 0; the count throws rather than wrapping
     * negative past Integer.MAX_VALUE.
     */
    public final int countMistakes() {
        int count = 0;
        Iterable list = this.tasks;
        if (!(list instanceof Collection) || !((Collection)list).isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                TaskAttempt task = (TaskAttempt)iterator.next();
                if (task.getAnswered().isWrong() && ++count < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }
        }
        return count;
    }

    /**
     * Runs the same full count as countMistakes and tests it against zero, so it visits every
     * attempt even after the first wrong one.
     */
    public final boolean hasMistakes() {
        int count = 0;
        Iterable list = this.tasks;
        if (!(list instanceof Collection) || !((Collection)list).isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                TaskAttempt task = (TaskAttempt)iterator.next();
                if (task.getAnswered().isWrong() && ++count < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }
        }
        return count > 0;
    }

    public int hashCode() {
        return tasks.hashCode();
    }

    @NotNull
    public final List<TaskAttempt> getTasks() {
        return this.tasks;
    }

    /**
     * Example: tasks [A, B, C] and one correction holding B2 at original index 1 give [A, B2, C].
     * This instance keeps its own list because the changes go to a mutable copy. When two
     * corrections share an index, the later one stays; an index outside the list makes set throw.
     */
    public final CompletedExercise withCorrections(@NotNull List<WorkOnMistakesTask> correctedTasks) {
        Intrinsics.checkNotNullParameter(correctedTasks, "correctedTasks");
        List list = CollectionsKt.toMutableList(this.tasks);
        // Put each corrected task back at its original position.
        for (WorkOnMistakesTask task : correctedTasks) {
            list.set(task.getOriginalIndex(), task.getTask());
        }
        return new CompletedExercise((List<TaskAttempt>)list);
    }

    /**
     * Example: [A right, B wrong, C wrong] yields (B, 1) and (C, 2), and those indexes are what
     * withCorrections uses to put corrected attempts back. The counter check throws instead of
     * letting positions wrap past Integer.MAX_VALUE.
     */
    public final WorkOnMistakes getCompletedIndexed() {
        Iterable list = this.tasks;
        Iterator iterator = list.iterator();
        Collection tasks = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        int index = 0;
        while (iterator.hasNext()) {
            TaskAttempt taskAttempt = (TaskAttempt)iterator.next();
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            tasks.add(new WorkOnMistakesTask(taskAttempt, index++));
        }
        Collection block = new ArrayList();
        for (Object element : tasks) {
            if (((WorkOnMistakesTask)element).getTask().getAnswered().isWrong()) {
                block.add(element);
            }
        }
        return new WorkOnMistakes((List<WorkOnMistakesTask>)block);
    }

    public String toString() {
        return "CompletedExercise(tasks=" + tasks + ")";
    }

    public final void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        List list = this.tasks;
        dest.writeInt(list.size());
        // Each attempt writes itself without a class name, so the creator reads them back with
        // TaskAttempt.CREATOR, one per counted entry.
        for (Object obj : list) {
            TaskAttempt taskAttempt = (TaskAttempt) obj;
            taskAttempt.writeToParcel(dest, flags);
        }
    }

    public static final class CompletedExerciseCreator implements Parcelable.Creator<CompletedExercise> {
        public final CompletedExercise createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int index = parcel.readInt();
            ArrayList<TaskAttempt> list = new ArrayList<>(index);
            for (int i = 0; i != index; ++i) {
                list.add(TaskAttempt.CREATOR.createFromParcel(parcel));
            }
            return new CompletedExercise(list);
        }

        public final CompletedExercise[] newArray(int size) {
            return new CompletedExercise[size];
        }
    }

    /**
     * Returns the same list object as getTasks.
     */
    public final List<TaskAttempt> getAttempts() {
        return getTasks();
    }
}
