/*
 * Holds five explored flags, one per trainer, and turns them into a single score: the share of
 * trainers marked explored. Setters flip each flag independently, and getCalculatedScore reads all
 * five at the time it is called. The class implements ODBPersistable and exposes a fixed key
 * string, KEY_APP_TRAINERS_SCORES, for storing it.
 */
package com.obraria.musiciankit.model.scores;

import androidx.annotation.Keep;

import com.obraria.musiciankit.odb.ODBPersistable;

@Keep
public class TrainersScores implements ODBPersistable {
    /**
     * Key string for this record; if its value changes, data saved under the old value can no
     * longer be found by this key.
     */
    public static final String KEY_APP_TRAINERS_SCORES = "app_trainers_scores";

    /**
     * All flags start false, so a fresh instance scores 0.
     */
    private boolean mAbsoluteRalmeRenExplored;
    private boolean mCircleOfFifthsTrainerExplored;
    private boolean mFretboardTrainerExplored;
    private boolean mSightReadingTrainerExplored;
    private boolean mSingingTrainerExplored;

    /**
     * Counts the flags that are true and divides by 5, giving 0 to 1 in steps of 0.2; for example,
     * three explored trainers give 3 / 5 = 0.6.
     */
    public float getCalculatedScore() {
        int explored = 0;
        if (mAbsoluteRalmeRenExplored) {
            explored++;
        }
        if (mCircleOfFifthsTrainerExplored) {
            explored++;
        }
        if (mFretboardTrainerExplored) {
            explored++;
        }
        if (mSightReadingTrainerExplored) {
            explored++;
        }
        if (mSingingTrainerExplored) {
            explored++;
        }

        // The divisor must equal the number of flags counted above; a new flag needs both a new
        // check and a new divisor, or the score can pass 1.
        return (float)explored / 5f;
    }

    public boolean isAbsoluteRalmeRenExplored() {
        return mAbsoluteRalmeRenExplored;
    }

    public boolean isCircleOfFifthsTrainerExplored() {
        return mCircleOfFifthsTrainerExplored;
    }

    public boolean isFretboardTrainerExplored() {
        return mFretboardTrainerExplored;
    }

    public boolean isSightReadingTrainerExplored() {
        return mSightReadingTrainerExplored;
    }

    public boolean isSingingTrainerExplored() {
        return mSingingTrainerExplored;
    }

    public void setAbsoluteRalmeRenExplored(boolean absoluteRalmeRenExplored) {
        mAbsoluteRalmeRenExplored = absoluteRalmeRenExplored;
    }

    public void setCircleOfFifthsTrainerExplored(boolean circleOfFifthsTrainerExplored) {
        mCircleOfFifthsTrainerExplored = circleOfFifthsTrainerExplored;
    }

    public void setFretboardTrainerExplored(boolean fretboardTrainerExplored) {
        mFretboardTrainerExplored = fretboardTrainerExplored;
    }

    public void setSightReadingTrainerExplored(boolean sightReadingTrainerExplored) {
        mSightReadingTrainerExplored = sightReadingTrainerExplored;
    }

    public void setSingingTrainerExplored(boolean singingTrainerExplored) {
        mSingingTrainerExplored = singingTrainerExplored;
    }
}
