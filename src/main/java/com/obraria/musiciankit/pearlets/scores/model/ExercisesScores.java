/*
 * Carries two explored values and a map from Integer keys to Float scores, and passes them across
 * Android parcels. writeToParcel and the Parcel constructor must keep the same order: two floats,
 * then the map as one serialized object.
 */
package com.obraria.musiciankit.pearlets.scores.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;

import java.util.HashMap;

@Keep
public class ExercisesScores implements Parcelable {

    public static final String KEY_APP_AGGREGATED_SCORES = "app_aggregated_scores";

    private float mAlleVikExplored;
    private float mRhythmTrainingExplored;

    /**
     * Kept as a HashMap rather than a SparseArray because the map is written with
     * writeSerializable, which needs a Serializable type.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Float> mCategoryScores = new HashMap<>();

    public ExercisesScores() {
    }

    public void setAlleVikExplored(float alleVikExplored) {
        this.mAlleVikExplored = alleVikExplored;
    }

    public void setRhythmTrainingExplored(float rhythmTrainingExplored) {
        this.mRhythmTrainingExplored = rhythmTrainingExplored;
    }

    public float getAlleVikExplored() {
        return mAlleVikExplored;
    }

    public float getRhythmTrainingExplored() {
        return mRhythmTrainingExplored;
    }

    /**
     * Returns the live map, so changes made by callers change this object and what gets parceled.
     */
    public HashMap<Integer, Float> getCategoryScores() {
        return mCategoryScores;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(mAlleVikExplored);
        parcel.writeFloat(mRhythmTrainingExplored);
        parcel.writeSerializable(mCategoryScores);
    }

    protected ExercisesScores(Parcel parcel) {
        mAlleVikExplored = parcel.readFloat();
        mRhythmTrainingExplored = parcel.readFloat();

        //noinspection unchecked
        mCategoryScores = (HashMap<Integer, Float>) parcel.readSerializable();
    }

    public static final Creator<ExercisesScores> CREATOR = new Creator<ExercisesScores>() {
        @Override
        public ExercisesScores createFromParcel(Parcel parcel) {
            return new ExercisesScores(parcel);
        }

        @Override
        public ExercisesScores[] newArray(int size) {
            return new ExercisesScores[size];
        }
    };
}
