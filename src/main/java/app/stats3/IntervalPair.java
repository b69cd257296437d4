/*
 * Immutable value pairing two course units with an int distance and a double success rate. equals,
 * hashCode and toString all cover the four fields, so equal instances hash alike.
 */
package app.stats3;

import kotlin.jvm.internal.Intrinsics;

import app.course.model.CourseUnitDto;

public final class IntervalPair {
    private final int distance;
    private final CourseUnitDto first;
    private final CourseUnitDto second;
    private final double successRate;

    /**
     * Only the two units are null-checked; distance and successRate are stored as given, with no
     * range check.
     */
    public IntervalPair(CourseUnitDto first, CourseUnitDto second, int distance, double successRate) {
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(second, "second");
        this.first = first;
        this.second = second;
        this.distance = distance;
        this.successRate = successRate;
    }

    public final int getDistance() {
        return this.distance;
    }

    public final CourseUnitDto getFirst() {
        return this.first;
    }

    public final CourseUnitDto getSecond() {
        return this.second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntervalPair)) {
            return false;
        }
        IntervalPair intervalPair = (IntervalPair) obj;
        // Units compare through CourseUnitDto's own equals, with null-safe handling from areEqual.
        if (!Intrinsics.areEqual(this.first, intervalPair.first)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.second, intervalPair.second)) {
            return false;
        }
        if (this.distance != intervalPair.distance) {
            return false;
        }
        // Double.compare, unlike ==, treats two NaN rates as equal and keeps 0.0 and -0.0 apart,
        // which matches how Double.hashCode treats them.
        return Double.compare(this.successRate, intervalPair.successRate) == 0;
    }

    @Override
    public int hashCode() {
        // With unit hashes 1 and 2 and distance 3, this gives ((1*31+2)*31+3)*31 = 31806, plus the
        // rate's hash; int overflow wraps silently.
        return (((((this.first.hashCode() * 31) + this.second.hashCode()) * 31) + Integer.hashCode(this.distance)) * 31) + Double.hashCode(this.successRate);
    }

    @Override
    public String toString() {
        CourseUnitDto courseUnitDto = this.first;
        CourseUnitDto courseUnitDto2 = this.second;
        int distance = this.distance;
        double successRate = this.successRate;
        return "IntervalPair(first=" + courseUnitDto + ", second=" + courseUnitDto2 + ", distance=" + distance + ", successRate=" + successRate + ")";
    }
}
