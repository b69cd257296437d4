/*
 * Describes a rhythm clapping task: a Meter signature, an int tempo and a list of bars, and moves
 * them through Android Parcels. The bars are typed only as Parcelable, so each is written with
 * writeParcelable, which records its class, and is read back through this class's loader. The
 * nested creator reads signature, tempo, count and bars in the order they were written.
 */
package app.exercise.option;

import kotlin.jvm.internal.Intrinsics;

import app.hash.Meter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RhythmClappingTask implements ExerciseTask {

    public static final Parcelable.Creator<RhythmClappingTask> CREATOR = new RhythmClappingTaskCreator();
    @NotNull
    private final Meter signature;
    private final int tempo;
    /**
     * Elements may be of any Parcelable type, and equality relies on each element's own equals.
     */
    @NotNull
    private final List<Parcelable> bars;

    public RhythmClappingTask(@NotNull Meter signature, int tempo, @NotNull List<Parcelable> bars) {
        Intrinsics.checkNotNullParameter(signature, "signature");
        Intrinsics.checkNotNullParameter(bars, "bars");
        this.signature = signature;
        this.tempo = tempo;
        this.bars = bars;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RhythmClappingTask)) return false;
        RhythmClappingTask other = (RhythmClappingTask) o;
        if (!Intrinsics.areEqual(this.signature, other.signature)) return false;
        if (this.tempo != other.tempo) return false;
        if (!Intrinsics.areEqual(this.bars, other.bars)) return false;
        return true;
    }

    @NotNull
    public final List<Parcelable> getBars() {
        return this.bars;
    }

    @NotNull
    public final Meter getSignature() {
        return this.signature;
    }

    public int hashCode() {
        int result = this.signature.hashCode();
        result = result * 31;
        // Integer.hashCode returns the tempo itself, so a tempo of 120 adds exactly 120 before the
        // next multiply.
        result += Integer.hashCode(this.tempo);
        result = result * 31;
        return result + this.bars.hashCode();
    }

    public final int getTempo() {
        return this.tempo;
    }

    public String toString() {
        return "RhythmClappingTask(signature=" + signature + ", tempo=" + tempo + ", bars=" + bars + ")";
    }

    public final void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeParcelable(this.signature, flags);
        dest.writeInt(this.tempo);
        List<Parcelable> list = this.bars;
        dest.writeInt(list.size());
        for (Parcelable obj : list) {
            // Unlike the Option lists in the other tasks, each bar carries its class name here,
            // which lets the creator rebuild bars of mixed types without a fixed CREATOR.
            dest.writeParcelable(obj, flags);
        }
    }

    public static final class RhythmClappingTaskCreator implements Parcelable.Creator<RhythmClappingTask> {
        public final RhythmClappingTask createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Meter signature = parcel.readParcelable(RhythmClappingTask.class.getClassLoader());
            int tempo = parcel.readInt();
            // A count of 0 gives no bars. The tempo read must stay before the count, because both
            // are plain ints and reading them in the other order would swap them silently.
            int index = parcel.readInt();
            ArrayList<Parcelable> list = new ArrayList<>(index);
            for (int i = 0; i != index; ++i) {
                list.add(parcel.readParcelable(RhythmClappingTask.class.getClassLoader()));
            }
            return new RhythmClappingTask(signature, tempo, list);
        }

        public final RhythmClappingTask[] newArray(int size) {
            return new RhythmClappingTask[size];
        }
    }
}
