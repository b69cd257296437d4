/*
 * Holds the figures shown on a session's result screen as an immutable value that can travel in a
 * Parcel. Equality, hashing and toString cover all six fields. The order in which writeToParcel
 * writes them must match, field for field, the order in which ResultScreenModelCreator reads them.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.result;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.ralmeren.result.PointsData;

public final class ResultScreenModel implements Parcelable {
    private final int mainResult;

    /**
     * The session kind: one of three ResultType constants, never null.
     */
    private final ResultType type;

    private final PointsData points;

    private final boolean isMaxScore;

    private final String correctAnswers;

    private final long secondaryValue;

    public enum ResultType {
        PitchUntimed,
        PitchTimed,
        Singing;

        /**
         * Parceling stores name(), so renaming a constant breaks reading older parcels, while
         * reordering the constants does not.
         */
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    }

    public ResultScreenModel(int mainResult, ResultType type, PointsData points, boolean isMaxScore,
            String correctAnswers, long secondaryValue) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(points, "points");
        Intrinsics.checkNotNullParameter(correctAnswers, "correctAnswers");
        this.mainResult = mainResult;
        this.type = type;
        this.points = points;
        this.isMaxScore = isMaxScore;
        this.correctAnswers = correctAnswers;
        this.secondaryValue = secondaryValue;
    }

    @Override
    public final int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResultScreenModel)) {
            return false;
        }
        ResultScreenModel that = (ResultScreenModel) other;
        if (this.mainResult != that.mainResult) {
            return false;
        }
        if (this.type != that.type) {
            return false;
        }
        // Delegates to PointsData.equals, so equality depends on that class.
        if (!Intrinsics.areEqual(this.points, that.points)) {
            return false;
        }
        if (this.isMaxScore != that.isMaxScore) {
            return false;
        }
        if (!Intrinsics.areEqual(this.correctAnswers, that.correctAnswers)) {
            return false;
        }
        return this.secondaryValue == that.secondaryValue;
    }

    public final String getCorrectAnswers() {
        return this.correctAnswers;
    }

    public final int getMainResult() {
        return this.mainResult;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.mainResult);
        // Folds each field in with multiplier 31, in the same order as equals, so equal models
        // always hash equally.
        return (((((((((result * 31) + this.type.hashCode())
                * 31) + this.points.hashCode())
                * 31) + Boolean.hashCode(this.isMaxScore))
                * 31) + this.correctAnswers.hashCode())
                * 31) + Long.hashCode(this.secondaryValue);
    }

    public final PointsData getPoints() {
        return this.points;
    }

    public final long getSecondaryValue() {
        return this.secondaryValue;
    }

    public final ResultType getType() {
        return this.type;
    }

    public final boolean isMaxScore() {
        return this.isMaxScore;
    }

    @Override
    public String toString() {
        return "ResultScreenModel(mainResult=" + this.mainResult
                + ", type=" + this.type
                + ", points=" + this.points
                + ", isMaxScore=" + this.isMaxScore
                + ", correctAnswers=" + this.correctAnswers
                + ", secondaryValue=" + this.secondaryValue + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.mainResult);
        // The enum goes by name; on read, valueOf throws if the name is null or unknown.
        dest.writeString(this.type.name());
        // PointsData writes itself inline here, so the creator must read it at this same point
        // through PointsData.CREATOR.
        this.points.writeToParcel(dest,
                flags);
        // Stored as 1 or 0; any nonzero int reads back as true.
        dest.writeInt(this.isMaxScore ? 1 : 0);
        dest.writeString(this.correctAnswers);
        dest.writeLong(this.secondaryValue);
    }

    public static final Parcelable.Creator<ResultScreenModel> CREATOR = new ResultScreenModelCreator();

    public static final class ResultScreenModelCreator implements Parcelable.Creator {
        @Override
        public final ResultScreenModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, which keeps the reads in write order: int,
            // string, PointsData, flag, string, long. A null correctAnswers fails the
            // constructor's null check.
            return new ResultScreenModel(parcel.readInt(), ResultType.valueOf(parcel.readString()),
                    PointsData.CREATOR.createFromParcel(
                            parcel), parcel.readInt() != 0, parcel.readString(), parcel.readLong());
        }

        @Override
        public final ResultScreenModel[] newArray(int size) {
            // Required by Parcelable.Creator; the elements start as null.
            return new ResultScreenModel[size];
        }
    }
}
