/*
 * Immutable value of five score figures that can travel through an Android Parcel: base points, a
 * bonus, a skips penalty, a streak multiplier kept as text, and a total. writeToParcel and
 * Creator.createFromParcel must stay in the same field order, because a Parcel holds values by
 * position, not by name. equals and hashCode both cover all five fields, so two instances with the
 * same figures are interchangeable as keys.
 */
package app.ralmeren.result;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class PointsData implements Parcelable {
    private final int basePoints;
    private final int bonusValue;
    private final int skipsPenalty;

    /**
     * Held as a String rather than a number and written with writeString; the constructor rejects
     * null.
     */
    private final String streakMultiplier;
    /**
     * Stored exactly as passed in; nothing here derives it from the other figures or checks it
     * against them.
     */
    private final int totalPoints;

    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Order here is int, int, int, String, int, and createFromParcel must read back in that
        // same order, or values land in the wrong fields.
        dest.writeInt(this.basePoints);
        dest.writeInt(this.bonusValue);
        dest.writeInt(this.skipsPenalty);
        dest.writeString(this.streakMultiplier);
        dest.writeInt(this.totalPoints);
    }

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    public final int describeContents() {
        return 0;
    }

    public PointsData(int basePoints, int bonusValue, int skipsPenalty, String streakMultiplier, int totalPoints) {
        Intrinsics.checkNotNullParameter(streakMultiplier, "streakMultiplier");
        this.basePoints = basePoints;
        this.bonusValue = bonusValue;
        this.skipsPenalty = skipsPenalty;
        this.streakMultiplier = streakMultiplier;
        this.totalPoints = totalPoints;
    }

    public final int getBasePoints() {
        return this.basePoints;
    }

    public final int getBonusValue() {
        return this.bonusValue;
    }

    public final int getSkipsPenalty() {
        return this.skipsPenalty;
    }

    public final String getStreakMultiplier() {
        return this.streakMultiplier;
    }

    public final int getTotalPoints() {
        return this.totalPoints;
    }

    public String toString() {
        return "PointsData(basePoints=" + this.basePoints + ", bonusValue=" + this.bonusValue + ", skipsPenalty=" + this.skipsPenalty + ", streakMultiplier=" + this.streakMultiplier + ", totalPoints=" + this.totalPoints + ')';
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PointsData)) return false;
        PointsData pointsData = (PointsData) other;
        if (this.basePoints != pointsData.basePoints) return false;
        if (this.bonusValue != pointsData.bonusValue) return false;
        if (this.skipsPenalty != pointsData.skipsPenalty) return false;
        if (!Intrinsics.areEqual(this.streakMultiplier, pointsData.streakMultiplier)) return false;
        return this.totalPoints == pointsData.totalPoints;
    }

    public int hashCode() {
        // Each field folds in with the factor 31 in declaration order, so reordering these lines
        // changes every hash value.
        int result = Integer.hashCode(this.basePoints);
        result = result * 31 + Integer.hashCode(this.bonusValue);
        result = result * 31 + Integer.hashCode(this.skipsPenalty);
        result = result * 31 + this.streakMultiplier.hashCode();
        result = result * 31 + Integer.hashCode(this.totalPoints);
        return result;
    }

    public static final class Creator implements Parcelable.Creator {
        public final PointsData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so these reads follow constructor parameter
            // order, which matches the write order. A null from readString fails the constructor's
            // null check.
            return new PointsData(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt());
        }

        public final PointsData[] newArray(int size) {
            return new PointsData[size];
        }
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding a PointsData from a
     * Parcel.
     */
    public static final Parcelable.Creator<PointsData> CREATOR = new PointsData.Creator();
}
