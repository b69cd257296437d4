/*
 * Immutable score result that is passed between Android components as a Parcelable. The
 * constructor takes ten figures. writeToParcel writes them in constructor order, and the nested
 * creator reads them back in that same order, so the two lists must change together. Booleans
 * cross the parcel as the ints 0 or 1, and the bonus kind crosses as its enum name. A second set
 * of getters near the end returns the same fields under the score screen's names.
 */
package app.scorescreen;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class CalculatedScore implements Parcelable {
    /**
     * Android looks up this creator by the field name CREATOR when it rebuilds instances from a
     * parcel.
     */
    public static final Parcelable.Creator<app.scorescreen.CalculatedScore> CREATOR = new app.scorescreen.CalculatedScore.CalculatedScoreCreator();
    private final float accuracy;
    private final BonusType bonusFor;
    private final float bonusMultiplier;
    private final int bonusPoints;
    private final boolean isBonusEligible;
    private final boolean isNewRecord;
    private final int maxPoints;
    private final int points;
    private final int streak;
    private final int timeSeconds;

    /**
     * Returns 0 because only numbers and a string are written, with no special objects such as
     * file descriptors.
     */
    public final int describeContents() {
        return 0;
    }

    public CalculatedScore(int points, int maxPoints, int streak, float accuracy, int timeSeconds, int bonusPoints, boolean isNewRecord, boolean isBonusEligible, float bonusMultiplier, BonusType bonusFor) {
        // bonusFor is the only reference argument and it is required; every other argument is a
        // primitive.
        Intrinsics.checkNotNullParameter(bonusFor, "bonusFor");
        this.points = points;
        this.maxPoints = maxPoints;
        this.streak = streak;
        this.accuracy = accuracy;
        this.timeSeconds = timeSeconds;
        this.bonusPoints = bonusPoints;
        this.isNewRecord = isNewRecord;
        this.isBonusEligible = isBonusEligible;
        this.bonusMultiplier = bonusMultiplier;
        this.bonusFor = bonusFor;
    }

    public final BonusType getBonusFor() {
        return this.bonusFor;
    }

    public final int getMaxPoints() {
        return this.maxPoints;
    }

    public final float getAccuracy() {
        return this.accuracy;
    }

    public final float getBonusMultiplier() {
        return this.bonusMultiplier;
    }

    public final int getPoints() {
        return this.points;
    }

    public final int getStreak() {
        return this.streak;
    }

    public final int getBonusPoints() {
        return this.bonusPoints;
    }

    public final int getTimeSeconds() {
        return this.timeSeconds;
    }

    public final boolean isNewRecord() {
        return this.isNewRecord;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.points);
        dest.writeInt(this.maxPoints);
        dest.writeInt(this.streak);
        dest.writeFloat(this.accuracy);
        dest.writeInt(this.timeSeconds);
        dest.writeInt(this.bonusPoints);
        dest.writeInt(this.isNewRecord ? 1 : 0);
        dest.writeInt(this.isBonusEligible ? 1 : 0);
        dest.writeFloat(this.bonusMultiplier);
        // Written by name, so reordering the enum constants leaves old parcels readable, but
        // renaming a constant does not.
        dest.writeString(this.bonusFor.name());
    }

    public enum BonusType {
        NOTHING,
        TIME,
        ACCURACY;

        private static final EnumEntries<BonusType> entries = EnumEntriesKt.enumEntries(values());
    }

    public static final class CalculatedScoreCreator implements Parcelable.Creator<app.scorescreen.CalculatedScore> {
        public final app.scorescreen.CalculatedScore createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads values in write order: int, int, int, float, int, int, two ints turned into
            // booleans by a nonzero test, float, then a string. valueOf throws if the string names
            // no BonusType constant.
            return new app.scorescreen.CalculatedScore(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readFloat(), app.scorescreen.CalculatedScore.BonusType.valueOf(parcel.readString()));
        }

        public final app.scorescreen.CalculatedScore[] newArray(int size) {
            return new app.scorescreen.CalculatedScore[size];
        }
    }


    // The score screen's names. The view model passes its figures in this order: points for the
    // correct answers, the bonus (time or accuracy), the penalty, the streak multiplier, the total,
    // the stars, new record, improved, the ratio of correct answers and the bonus kind.

    public final BonusType getType() {
        return this.bonusFor;
    }

    public final float getRatio() {
        // Returns bonusMultiplier, the ninth constructor argument.
        return this.bonusMultiplier;
    }

    public final int getCorrectCount() {
        return this.points;
    }

    public final int getSecondaryCount() {
        // Returns maxPoints, the second constructor argument.
        return this.maxPoints;
    }

    public final boolean getHasExtraInfo() {
        // This is the only getter that reads isBonusEligible.
        return this.isBonusEligible;
    }

    /** The penalty for unanswered questions (the third figure). */
    public final int getPenaltyPoints() {
        // Returns the value stored as streak, which is the third constructor argument.
        return this.streak;
    }
}
