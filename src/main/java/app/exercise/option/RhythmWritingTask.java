/*
 * Describes one rhythm-writing exercise as an immutable value: a Meter signature, a rests flag, an
 * int tempo, and two lists of parcelable elements named units and bars. Equality, hashing and
 * toString cover all five fields in the same order. writeToParcel and the nested creator together
 * define the parcel layout: the meter, the rests flag as 0 or 1, the tempo, then each list as its
 * size followed by that many parcelables. The creator reads in exactly that order, so a change to
 * one side must be mirrored on the other.
 */
package app.exercise.option;

import kotlin.jvm.internal.Intrinsics;

import app.hash.Meter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class RhythmWritingTask implements ExerciseTask {
    public static final Parcelable.Creator<RhythmWritingTask> CREATOR = new RhythmWritingTaskCreator();
    private final Meter signature;
    private final boolean rests;
    private final int tempo;
    /**
     * Lists are stored as passed, not copied. Each element must be Parcelable, because
     * writeToParcel casts every element and a non-Parcelable one would throw ClassCastException.
     */
    private final List units;
    private final List bars;

    public RhythmWritingTask(Meter signature, boolean rests, int tempo, List units, List bars) {
        Intrinsics.checkNotNullParameter(signature, "signature");
        Intrinsics.checkNotNullParameter(units, "units");
        Intrinsics.checkNotNullParameter(bars, "bars");
        this.signature = signature;
        this.rests = rests;
        this.tempo = tempo;
        this.units = units;
        this.bars = bars;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof RhythmWritingTask)) return false;
        RhythmWritingTask other = (RhythmWritingTask)object;
        if (!Intrinsics.areEqual(this.signature, other.signature)) return false;
        if (this.rests != other.rests) return false;
        if (this.tempo != other.tempo) return false;
        if (!Intrinsics.areEqual(this.units, other.units)) return false;
        if (!Intrinsics.areEqual(this.bars, other.bars)) return false;
        return true;
    }

    public final List getBars() {
        return this.bars;
    }

    public final boolean getRests() {
        return this.rests;
    }

    public int hashCode() {
        // Folds the fields with multiplier 31 in declaration order, so tasks that equals treats as
        // equal always hash alike.
        return 31 * (31 * (31 * (31 * this.signature.hashCode() + Boolean.hashCode(this.rests)) + Integer.hashCode(this.tempo)) + this.units.hashCode()) + this.bars.hashCode();
    }

    public final Meter getSignature() {
        return this.signature;
    }

    public final int getTempo() {
        return this.tempo;
    }

    public final List getUnits() {
        return this.units;
    }

    public String toString() {
        return "RhythmWritingTask(signature=" + signature + ", rests=" + rests + ", tempo=" + tempo + ", units=" + units + ", bars=" + bars + ")";
    }

    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // writeParcelable also records the concrete class name, which is why the creator needs a
        // class loader to read it back.
        dest.writeParcelable(this.signature, flags);
        dest.writeInt(this.rests ? 1 : 0);
        dest.writeInt(this.tempo);
        List units = this.units;
        // The size prefix tells the creator how many elements to read; an empty list writes just
        // 0.
        dest.writeInt(units.size());

        for (Object element : units) {
            Parcelable unit = (Parcelable)element;
            dest.writeParcelable(unit, flags);
        }

        List bars = this.bars;
        dest.writeInt(bars.size());

        for (Object element : bars) {
            Parcelable bar = (Parcelable)element;
            dest.writeParcelable(bar, flags);
        }

    }

    public static final class RhythmWritingTaskCreator implements Parcelable.Creator {
        public final RhythmWritingTask createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Meter signature = (Meter)parcel.readParcelable(RhythmWritingTask.class.getClassLoader());
            boolean rests = parcel.readInt() != 0;
            int tempo = parcel.readInt();
            int unitCount = parcel.readInt();
            // The list is presized to the count read from the parcel, and the loop then reads
            // exactly that many elements.
            ArrayList units = new ArrayList(unitCount);

            for (int index = 0; index != unitCount; index++) {
                units.add(parcel.readParcelable(RhythmWritingTask.class.getClassLoader()));
            }

            int barCount = parcel.readInt();
            ArrayList bars = new ArrayList(barCount);

            for (int index = 0; index != barCount; index++) {
                bars.add(parcel.readParcelable(RhythmWritingTask.class.getClassLoader()));
            }

            return new RhythmWritingTask(signature, rests, tempo, units, bars);
        }

        public final RhythmWritingTask[] newArray(int size) {
            return new RhythmWritingTask[size];
        }
    }
}
