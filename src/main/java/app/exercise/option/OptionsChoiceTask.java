/*
 * Holds an optional key and a list of Option values, and moves both through Android Parcels. The
 * key is written as a Parcelable, then the options as a count followed by each Option writing
 * itself. The nested creator reads them back in that order through Option.CREATOR.
 */
package app.exercise.option;

import kotlin.jvm.internal.Intrinsics;

import app.music.theory.Key;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Same shape as RenriTiaTask without the show flag. Tonality may be null; options may not.
 */
public final class OptionsChoiceTask implements ExerciseTask {

    public static final Parcelable.Creator<OptionsChoiceTask> CREATOR = new OptionsChoiceTaskCreator();
    private final Key tonality;
    @NotNull
    private final List<Option> options;

    public OptionsChoiceTask(Key tonality, @NotNull List<Option> options) {
        Intrinsics.checkNotNullParameter(options, "options");
        this.tonality = tonality;
        this.options = options;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OptionsChoiceTask)) return false;
        OptionsChoiceTask other = (OptionsChoiceTask) o;
        if (!Intrinsics.areEqual(this.tonality, other.tonality)) return false;
        // List.equals compares element by element, so two tasks with the same options in a
        // different order are not equal.
        if (!Intrinsics.areEqual(this.options, other.options)) return false;
        return true;
    }

    @NotNull
    public final List<Option> getOptions() {
        return this.options;
    }

    public final Key getTonality() {
        return this.tonality;
    }

    /**
     * Example: a null tonality and an empty options list give 0 * 31 + 1 = 1, because an empty
     * List hashes to 1.
     */
    public int hashCode() {
        int result = this.tonality == null ? 0 : this.tonality.hashCode();
        return (result * 31) + this.options.hashCode();
    }

    public String toString() {
        return "OptionsChoiceTask(tonality=" + tonality + ", options=" + options + ")";
    }

    public final void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeParcelable(this.tonality, flags);
        List<Option> list = this.options;
        dest.writeInt(list.size());
        // Options are written without a class name, so each must be read back with Option.CREATOR
        // and not with readParcelable.
        for (Option option : list) {
            option.writeToParcel(dest, flags);
        }
    }

    public static final class OptionsChoiceTaskCreator implements Parcelable.Creator<OptionsChoiceTask> {
        public final OptionsChoiceTask createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Key tonality = parcel.readParcelable(OptionsChoiceTask.class.getClassLoader());
            // The count sets both the initial capacity and the loop length; 0 yields an empty
            // list, and a negative count makes the ArrayList constructor throw
            // IllegalArgumentException.
            int index = parcel.readInt();
            ArrayList<Option> list = new ArrayList<>(index);
            for (int i = 0; i != index; ++i) {
                list.add(Option.CREATOR.createFromParcel(parcel));
            }
            return new OptionsChoiceTask(tonality, list);
        }

        public final OptionsChoiceTask[] newArray(int size) {
            return new OptionsChoiceTask[size];
        }
    }
}
