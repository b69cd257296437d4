/*
 * Holds a flag for showing the key, an optional key and a list of Option values, and moves them
 * through Android Parcels. The flag goes first as an int, then the key as a Parcelable, then a
 * count and each Option writing itself. The nested creator reads them back in that order. Equality
 * and hashing use all three fields.
 */
package app.exercise.option;

import kotlin.jvm.internal.Intrinsics;

import app.music.theory.Key;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RenriTiaTask implements ExerciseTask {

    public static final Parcelable.Creator<RenriTiaTask> CREATOR = new RenriTiaTaskCreator();
    private final boolean showTonality;
    private final Key tonality;
    @NotNull
    private final List<Option> options;

    /**
     * The options list is stored as passed and is the only argument checked for null, so the key
     * may be null.
     */
    public RenriTiaTask(boolean showTonality, Key tonality, @NotNull List<Option> options) {
        Intrinsics.checkNotNullParameter(options, "options");
        this.showTonality = showTonality;
        this.tonality = tonality;
        this.options = options;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RenriTiaTask)) return false;
        RenriTiaTask other = (RenriTiaTask) o;
        if (this.showTonality != other.showTonality) return false;
        if (!Intrinsics.areEqual(this.tonality, other.tonality)) return false;
        if (!Intrinsics.areEqual(this.options, other.options)) return false;
        return true;
    }

    public final List<Option> getOptions() {
        return this.options;
    }

    public final boolean isShowTonality() {
        return this.showTonality;
    }

    /**
     * Example: showTonality false, a null tonality and no options give 1237 * 31 = 38347, then
     * (38347 + 0) * 31 = 1188757, then + 1 for the empty list = 1188758.
     */
    public int hashCode() {
        int result = Boolean.hashCode(this.showTonality);
        result *= 31;
        Key key = this.tonality;
        result = (result + (key == null ? 0 : key.hashCode())) * 31;
        List<Option> list = this.options;
        result += list.hashCode();
        return result;
    }

    public final Key getTonality() {
        return this.tonality;
    }

    public String toString() {
        return "RenriTiaTask(showTonality=" + showTonality + ", tonality=" + tonality + ", options=" + options + ")";
    }

    public final void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The flag must come first because the creator reads it before the key; it is written as 1
        // or 0, and any non-zero int reads back as true.
        dest.writeInt(this.showTonality ? 1 : 0);
        dest.writeParcelable(this.tonality, flags);
        List<Option> list = this.options;
        dest.writeInt(list.size());
        for (Option option : list) {
            option.writeToParcel(dest, flags);
        }
    }

    public static final class RenriTiaTaskCreator implements Parcelable.Creator<RenriTiaTask> {
        public final RenriTiaTask createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            boolean showTonality = parcel.readInt() != 0;
            Key tonality = parcel.readParcelable(RenriTiaTask.class.getClassLoader());
            int index = parcel.readInt();
            ArrayList<Option> list = new ArrayList<>(index);
            for (int i = 0; i != index; ++i) {
                // Uses Option.CREATOR directly because writeToParcel writes each Option's fields
                // without a class name.
                list.add(Option.CREATOR.createFromParcel(parcel));
            }
            return new RenriTiaTask(showTonality, tonality, list);
        }

        public final RenriTiaTask[] newArray(int size) {
            return new RenriTiaTask[size];
        }
    }
}
