/*
 * Immutable, parcelable pair of timestamps with two Milestone endpoints. The constructor enforces
 * its rules, and equality and hashing cover all four fields. writeToParcel emits the fields under
 * SafeParcel ids 1 to 4, which TimeSpanCreator reads back and passes to this same constructor.
 */
package games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import Va.j_2;

public final class TimeSpan extends j_2 {
    public static final Parcelable.Creator<TimeSpan> CREATOR = new TimeSpanCreator();
    private final long startTime;
    private final long endTime;
    private final Milestone first;
    private final Milestone second;

    /**
     * start may not be -1 and both milestones must be non-null, otherwise construction fails; end
     * is unchecked. Because the creator starts the milestones at null, a parcel missing field 3 or
     * 4 fails here.
     */
    public TimeSpan(long start, long end, Milestone first, Milestone second) {
        Preconditions.checkState(start != -1);
        Preconditions.checkNotNull(first);
        Preconditions.checkNotNull(second);
        this.startTime = start;
        this.endTime = end;
        this.first = first;
        this.second = second;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public Milestone getFirst() {
        return this.first;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public Milestone getSecond() {
        return this.second;
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof comes before the identity check, so null gives false.
        if (!(obj instanceof TimeSpan)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        TimeSpan other = (TimeSpan) obj;
        // Objects.equal boxes the long values and compares them by value.
        return Objects.equal(this.startTime, other.startTime) &&
            Objects.equal(this.endTime, other.endTime) &&
            Objects.equal(this.first, other.first) &&
            Objects.equal(this.second, other.second);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.startTime, this.endTime, this.first, this.second);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeLong(out, 1, getStartTime());
        SafeParcelWriter.writeLong(out, 2, getEndTime());
        // The false flag would leave out a null value, but the constructor already requires both
        // milestones to be non-null.
        SafeParcelWriter.writeParcelable(out, 3, getFirst(), flags, false);
        SafeParcelWriter.writeParcelable(out, 4, getSecond(), flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
