/*
 * Holds a name, a category id and an exercise id, set through the constructors or setters, and
 * passes them through Android parcels. writeToParcel and the Parcel constructor must use the same
 * field order: string, then int, then long.
 */
package com.obraria.musiciankit.settings;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class PrivoTia implements Parcelable {

    private String mName;
    private int mCategoryId;
    private long mExerciseId;

    public String getName() {
        return mName;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public long getExerciseId() {
        return mExerciseId;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setCategoryId(int categoryId) {
        this.mCategoryId = categoryId;
    }

    public void setExerciseId(long exerciseId) {
        this.mExerciseId = exerciseId;
    }

    /**
     * Leaves the name null and both ids 0 until the setters are called.
     */
    public PrivoTia() {
    }

    public PrivoTia(String name, int categoryId, long exerciseId) {
        mName = name;
        mCategoryId = categoryId;
        mExerciseId = exerciseId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so a null name survives the round
        // trip.
        dest.writeString(this.mName);
        dest.writeInt(this.mCategoryId);
        dest.writeLong(this.mExerciseId);
    }

    protected PrivoTia(Parcel in) {
        this.mName = in.readString();
        this.mCategoryId = in.readInt();
        this.mExerciseId = in.readLong();
    }

    public static final Parcelable.Creator<PrivoTia> CREATOR = new Parcelable.Creator<PrivoTia>() {
        @Override
        public PrivoTia createFromParcel(Parcel source) {
            return new PrivoTia(source);
        }

        @Override
        public PrivoTia[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new PrivoTia[size];
        }
    };
}
