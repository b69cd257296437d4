/*
 * Immutable wrapper for a single pitch value that passes through a Parcel as exactly one double.
 */
package ralmeren.ui2;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class NoteSingAttempt implements Parcelable {
    private final double pitch;
    public static final Parcelable.Creator<NoteSingAttempt> CREATOR = new NoteSingAttemptCreator();

    public NoteSingAttempt(double pitch) {
        this.pitch = pitch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteSingAttempt)) {
            return false;
        }
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0. This matches
        // Double.hashCode, so equal attempts always hash alike.
        return Double.compare(this.pitch, ((NoteSingAttempt) obj).pitch) == 0;
    }

    public final double getPitch() {
        return this.pitch;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.pitch);
    }

    @Override
    public String toString() {
        return "NoteSingAttempt(pitch=" + this.pitch + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeDouble(this.pitch);
    }

    /**
     * Reads back the single double written by writeToParcel; the layout has no other fields and no
     * header.
     */
    public static final class NoteSingAttemptCreator implements Parcelable.Creator<NoteSingAttempt> {
        @Override
        public final NoteSingAttempt createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NoteSingAttempt(parcel.readDouble());
        }

        @Override
        public final NoteSingAttempt[] newArray(int size) {
            return new NoteSingAttempt[size];
        }
    }
}
