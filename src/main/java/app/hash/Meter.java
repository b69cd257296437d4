/*
 * Wraps an encoded time-signature int and splits it with BarTimingKt into beats per bar and beat
 * unit at construction. Only the encoded int goes into a Parcel. MeterCreator rebuilds each
 * instance through the constructor, so the derived fields are recomputed rather than stored.
 * Equality, hashing and toString use the encoded value alone.
 */
package app.hash;

import app.rhythm.BarTimingKt;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Meter implements Parcelable {
    public static final Parcelable.Creator<Meter> CREATOR = new MeterCreator();

    private final int value;

    private final int beats;
    private final int beatUnit;

    public Meter(int value) {
        this.value = value;

        this.beats = BarTimingKt.numerator(value);
        this.beatUnit = BarTimingKt.denominator(value);
    }

    public final int getValue() {
        return this.value;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(@NotNull Parcel dest, int flags) {
        dest.writeInt(this.value);
    }

    /**
     * Two meters are equal exactly when their encoded values match, which keeps equals consistent
     * with hashCode.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof Meter) {
                Meter meter = (Meter) other;
                if (this.value == meter.value) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        return Integer.hashCode(this.value);
    }

    @NotNull
    public String toString() {
        return "Signature(value=" + this.value + ")";
    }

    public static final class MeterCreator implements Parcelable.Creator {
        @NotNull
        public final Meter createFromParcel(@NotNull Parcel parcel) {
            return new Meter(parcel.readInt());
        }

        @NotNull
        public final Meter[] newArray(int size) {
            return new Meter[size];
        }
    }
}
