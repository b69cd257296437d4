/*
 * Describes one interval-singing task: an interval with its unit id, an optional key, a display
 * name and a byte value, and moves it through Android Parcels. Equality and hashing combine all
 * five fields. The parcel form writes them in a fixed order, which the nested creator reads back
 * in the same order.
 */
package app.exercise.option;

import kotlin.jvm.internal.Intrinsics;

import app.music.theory.Interval;
import app.music.theory.Key;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.model.EntityId;

import org.jetbrains.annotations.NotNull;

public final class IntervalSingingTask implements ExerciseTask {

    public static final Parcelable.Creator<IntervalSingingTask> CREATOR = new IntervalSingingTaskCreator();
    @NotNull
    private final EntityId intervalUnitId;
    @NotNull
    private final Interval interval;
    /**
     * May be null: the constructor does not check it, equals and hashCode accept null, and
     * writeParcelable accepts null.
     */
    private final Key tonality;
    @NotNull
    private final String intervalName;
    /**
     * Compared, hashed and parcelled as a raw byte alongside the other fields.
     */
    private final byte intervalByte;

    public IntervalSingingTask(@NotNull EntityId intervalUnitId, @NotNull Interval interval, Key tonality, @NotNull String intervalName, byte b) {
        Intrinsics.checkNotNullParameter(intervalUnitId, "intervalUnitId");
        Intrinsics.checkNotNullParameter(interval, "interval");
        Intrinsics.checkNotNullParameter(intervalName, "intervalName");
        this.intervalUnitId = intervalUnitId;
        this.interval = interval;
        this.tonality = tonality;
        this.intervalName = intervalName;
        this.intervalByte = b;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IntervalSingingTask)) return false;
        IntervalSingingTask other = (IntervalSingingTask) o;
        if (!Intrinsics.areEqual(this.intervalUnitId, other.intervalUnitId)) return false;
        if (!Intrinsics.areEqual(this.interval, other.interval)) return false;
        if (!Intrinsics.areEqual(this.tonality, other.tonality)) return false;
        if (!Intrinsics.areEqual(this.intervalName, other.intervalName)) return false;
        return this.intervalByte == other.intervalByte;
    }

    @NotNull
    public final Interval getInterval() {
        return this.interval;
    }

    public final byte getIntervalByte() {
        return this.intervalByte;
    }

    /**
     * Combines the fields in declaration order with the 31 multiplier; a null tonality contributes
     * 0 at its step instead of failing.
     */
    public int hashCode() {
        int result = this.intervalUnitId.hashCode();
        result = result * 31;
        result = result + this.interval.hashCode();
        result *= 31;
        Key key = this.tonality;
        result = (result + (key == null ? 0 : key.hashCode())) * 31;
        result += this.intervalName.hashCode();
        result *= 31;
        return result + Byte.hashCode(this.intervalByte);
    }

    @NotNull
    public final String getIntervalName() {
        return this.intervalName;
    }

    @NotNull
    public final EntityId getIntervalUnitId() {
        return this.intervalUnitId;
    }

    public final Key getTonality() {
        return this.tonality;
    }

    public String toString() {
        return "IntervalSingingTask(intervalUnitId=" + intervalUnitId + ", interval=" + interval + ", tonality=" + tonality + ", intervalName=" + intervalName + ", intervalByte=" + intervalByte + ")";
    }

    /**
     * The field order here is the parcel format. The creator must read in the same order, and
     * changing either side alone makes every later field read the wrong bytes.
     */
    public final void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeParcelable(this.intervalUnitId, flags);
        dest.writeParcelable(this.interval, flags);
        dest.writeParcelable(this.tonality, flags);
        dest.writeString(this.intervalName);
        dest.writeByte(this.intervalByte);
    }

    public static final class IntervalSingingTaskCreator implements Parcelable.Creator<IntervalSingingTask> {
        public final IntervalSingingTask createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Each Parcelable field is read with this class's loader so that the class name
            // recorded by writeParcelable can be resolved.
            EntityId intervalUnitId = parcel.readParcelable(IntervalSingingTask.class.getClassLoader());
            Interval interval = parcel.readParcelable(IntervalSingingTask.class.getClassLoader());
            Key tonality = parcel.readParcelable(IntervalSingingTask.class.getClassLoader());
            // writeToParcel never writes a null name, because the constructor rejects one, so the
            // null check on rebuilding fails only for a parcel not written by writeToParcel.
            String intervalName = parcel.readString();
            byte intervalByte = parcel.readByte();
            return new IntervalSingingTask(intervalUnitId, interval, tonality, intervalName, intervalByte);
        }

        public final IntervalSingingTask[] newArray(int size) {
            return new IntervalSingingTask[size];
        }
    }
}
