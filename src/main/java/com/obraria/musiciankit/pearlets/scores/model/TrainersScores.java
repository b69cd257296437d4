/*
 * Records which of five trainers have been explored and reduces the flags to one score between 0
 * and 1. All flags start false, so a new instance scores 0.
 */
package com.obraria.musiciankit.pearlets.scores.model;

import androidx.annotation.Keep;

@Keep
public class TrainersScores {

    public static final String KEY_APP_TRAINERS_SCORES = "app_trainers_scores";

    /**
     * Only the flags are stored, and getCalculatedScore derives the score from them on each call.
     */
    private boolean mSightReadingTrainerExplored;
    private boolean mAbsoluteRalmeRenExplored;
    private boolean mSingingTrainerExplored;
    private boolean mFretboardTrainerExplored;
    private boolean mCircleOfFifthsTrainerExplored;

    public boolean isSightReadingTrainerExplored() {
        return mSightReadingTrainerExplored;
    }

    public void setSightReadingTrainerExplored(boolean sightReadingTrainerExplored) {
        this.mSightReadingTrainerExplored = sightReadingTrainerExplored;
    }

    public boolean isAbsoluteRalmeRenExplored() {
        return mAbsoluteRalmeRenExplored;
    }

    public void setAbsoluteRalmeRenExplored(boolean absoluteRalmeRenExplored) {
        this.mAbsoluteRalmeRenExplored = absoluteRalmeRenExplored;
    }

    public boolean isSingingTrainerExplored() {
        return mSingingTrainerExplored;
    }

    public void setSingingTrainerExplored(boolean singingTrainerExplored) {
        this.mSingingTrainerExplored = singingTrainerExplored;
    }

    public boolean isFretboardTrainerExplored() {
        return mFretboardTrainerExplored;
    }

    public void setFretboardTrainerExplored(boolean fretboardTrainerExplored) {
        this.mFretboardTrainerExplored = fretboardTrainerExplored;
    }

    public boolean isCircleOfFifthsTrainerExplored() {
        return mCircleOfFifthsTrainerExplored;
    }

    public void setCircleOfFifthsTrainerExplored(boolean circleOfFifthsTrainerExplored) {
        this.mCircleOfFifthsTrainerExplored = circleOfFifthsTrainerExplored;
    }

    /**
     * Each true flag adds 1 and the sum is divided by the flag count, 5. With two flags set, the
     * result is 2 / 5 = 0.4, so values step by 0.2. A new flag needs its own check here and a
     * larger divisor, or the score can pass 1.
     */
    public float getCalculatedScore() {
        float score = 0;

        if (mAbsoluteRalmeRenExplored) {
            score += 1;
        }

        if (mCircleOfFifthsTrainerExplored) {
            score += 1;
        }

        if (mFretboardTrainerExplored) {
            score += 1;
        }

        if (mSightReadingTrainerExplored) {
            score += 1;
        }

        if (mSingingTrainerExplored) {
            score += 1;
        }

        return score / 5f;
    }
}
