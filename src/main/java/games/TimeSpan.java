package games;

import android.os.Parcel;
import android.os.Parcelable;

import Ia.o_2;
import Ia.q_2;

import Ja.b_2;

import Va.j_2;

/**
 * Parcelable span with a start time, an end time and two milestones.
 */
public final class TimeSpan extends j_2 {
    public static final Parcelable.Creator<TimeSpan> CREATOR = new TimeSpanCreator();
    private final long startTime;
    private final long endTime;
    private final Milestone first;
    private final Milestone second;

    public TimeSpan(long start, long end, Milestone first, Milestone second) {
        q_2.o(start != -1);
        q_2.l(first);
        q_2.l(second);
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

    /**
     * Compares all four fields, the same ones hashCode uses, so equal spans hash alike.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TimeSpan)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        TimeSpan other = (TimeSpan) obj;
        return o_2.a(this.startTime, other.startTime) &&
            o_2.a(this.endTime, other.endTime) &&
            o_2.a(this.first, other.first) &&
            o_2.a(this.second, other.second);
    }

    @Override
    public final int hashCode() {
        return o_2.b(this.startTime, this.endTime, this.first, this.second);
    }

    /**
     * The field ids 1 to 4 must match TimeSpanCreator. Changing an id or a type breaks reading
     * parcels written earlier.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = b_2.a(out);
        b_2.m(out, 1, getStartTime());
        b_2.m(out, 2, getEndTime());
        b_2.o(out, 3, getFirst(), flags, false);
        b_2.o(out, 4, getSecond(), flags, false);
        b_2.b(out, start);
    }
}
