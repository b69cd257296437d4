/*
 * Defines the fixed set of achievements, each tying an AchievementType to string and drawable
 * resource ids and to an AchievementCalculator class. The enum keeps no mutable state of its own.
 * Whether an achievement is unlocked, when it was unlocked and how far an incremental one has
 * progressed are all read from, or written to, the AchievementRecord that is passed into each
 * call. Four entries are INCREMENTAL and thirteen are ONE_OFF, and only the INCREMENTAL ones may
 * be asked for progress.
 */
package com.obraria.musiciankit.pearlets.achievements.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import resources.DrawableResources;
import resources.StringResources;

import com.google.common.base.Preconditions;

import com.obraria.musiciankit.pearlets.achievements.commands.AchievementCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.ChordsMasteryCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.CustomExerciseCreatedCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.DrumMachineCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.ECFiftyAchievementCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.ECFirstAchievementCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.ECFiveHundredAchievementCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.ECHundredAchievementCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.ECTenAchievementCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.IntervalsMasteryCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.PerfectEarCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.RhythmMasteryCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.SDFiveDaysAchievementCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.SDTenDaysAchievementCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.SDThirtyDaysAchievementCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.ScalesMasteryCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.TrainedEarCalculator;
import com.obraria.musiciankit.pearlets.achievements.commands.TrainedRhythmCalculator;

@Keep
public enum Achievement {

    /**
     * The four mastery entries are the INCREMENTAL ones, so they are the only constants for which
     * getProgress passes its state check.
     */
    INTERVAL_MASTERY(
            AchievementType.INCREMENTAL,
            StringResources.intervalMasteryTitle,
            DrawableResources.intervalMasteryIcon,
            StringResources.intervalMasteryExplanation,
            StringResources.intervalMasteryAchievementId,
            IntervalsMasteryCalculator.class),
    SCALE_MASTERY(
            AchievementType.INCREMENTAL,
            StringResources.scaleMasteryTitle,
            DrawableResources.scaleMasteryIcon,
            StringResources.scaleMasteryExplanation,
            StringResources.scaleMasteryAchievementId,
            ScalesMasteryCalculator.class),
    CHORD_MASTERY(
            AchievementType.INCREMENTAL,
            StringResources.chordMasteryTitle,
            DrawableResources.chordMasteryIcon,
            StringResources.chordMasteryExplanation,
            StringResources.chordMasteryAchievementId,
            ChordsMasteryCalculator.class),
    RHYTHM_MASTERY(
            AchievementType.INCREMENTAL,
            StringResources.rhythmMasteryTitle,
            DrawableResources.rhythmMasteryIcon,
            StringResources.rhythmMasteryExplanation,
            StringResources.rhythmMasteryAchievementId,
            RhythmMasteryCalculator.class),
    /**
     * The three CONSECUTIVE_DAYS entries and the five COMPLETE_EXERCISES entries are all ONE_OFF,
     * so calling getProgress on any of them throws IllegalStateException.
     */
    CONSECUTIVE_DAYS_5(
            AchievementType.ONE_OFF,
            StringResources.consecutiveDays5Title,
            DrawableResources.consecutiveDays5Icon,
            StringResources.consecutiveDays5Explanation,
            StringResources.consecutiveDays5AchievementId,
            SDFiveDaysAchievementCalculator.class),
    CONSECUTIVE_DAYS_10(
            AchievementType.ONE_OFF,
            StringResources.consecutiveDays10Title,
            DrawableResources.consecutiveDays10Icon,
            StringResources.consecutiveDays10Explanation,
            StringResources.consecutiveDays10AchievementId,
            SDTenDaysAchievementCalculator.class),
    CONSECUTIVE_DAYS_30(
            AchievementType.ONE_OFF,
            StringResources.consecutiveDays30Title,
            DrawableResources.consecutiveDays30Icon,
            StringResources.consecutiveDays30Explanation,
            StringResources.consecutiveDays30AchievementId,
            SDThirtyDaysAchievementCalculator.class),
    /**
     * Nothing passed here carries the number in the constant name. From one entry to the next,
     * only the resource ids and the calculator class differ.
     */
    COMPLETE_EXERCISES_1(
            AchievementType.ONE_OFF,
            StringResources.completeExercises1Title,
            DrawableResources.completeExercises1Icon,
            StringResources.completeExercises1Explanation,
            StringResources.completeExercises1AchievementId,
            ECFirstAchievementCalculator.class),
    COMPLETE_EXERCISES_10(
            AchievementType.ONE_OFF,
            StringResources.completeExercises10Title,
            DrawableResources.completeExercises10Icon,
            StringResources.completeExercises10Explanation,
            StringResources.completeExercises10AchievementId,
            ECTenAchievementCalculator.class),
    COMPLETE_EXERCISES_50(
            AchievementType.ONE_OFF,
            StringResources.completeExercises50Title,
            DrawableResources.completeExercises50Icon,
            StringResources.completeExercises50Explanation,
            StringResources.completeExercises50AchievementId,
            ECFiftyAchievementCalculator.class),
    COMPLETE_EXERCISES_100(
            AchievementType.ONE_OFF,
            StringResources.completeExercises100Title,
            DrawableResources.completeExercises100Icon,
            StringResources.completeExercises100Explanation,
            StringResources.completeExercises100AchievementId,
            ECHundredAchievementCalculator.class),
    COMPLETE_EXERCISES_500(
            AchievementType.ONE_OFF,
            StringResources.completeExercises500Title,
            DrawableResources.completeExercises500Icon,
            StringResources.completeExercises500Explanation,
            StringResources.completeExercises500AchievementId,
            ECFiveHundredAchievementCalculator.class),
    TRAINED_EAR(
            AchievementType.ONE_OFF,
            StringResources.trainedEarTitle,
            DrawableResources.trainedEarIcon,
            StringResources.trainedEarExplanation,
            StringResources.trainedEarAchievementId,
            TrainedEarCalculator.class),
    TRAINED_RHYTHM(
            AchievementType.ONE_OFF,
            StringResources.trainedRhythmTitle,
            DrawableResources.trainedRhythmIcon,
            StringResources.trainedRhythmExplanation,
            StringResources.trainedRhythmAchievementId,
            TrainedRhythmCalculator.class),
    PERFECT_EAR(
            AchievementType.ONE_OFF,
            StringResources.perfectEarTitle,
            DrawableResources.perfectEarIcon,
            StringResources.perfectEarExplanation,
            StringResources.perfectEarAchievementId,
            PerfectEarCalculator.class),
    DRUM_MACHINE(
            AchievementType.ONE_OFF,
            StringResources.drumMachineTitle,
            DrawableResources.drumMachineIcon,
            StringResources.drumMachineExplanation,
            StringResources.drumMachineAchievementId,
            DrumMachineCalculator.class),
    FIRST_CUSTOM_EXERCISE(
            AchievementType.ONE_OFF,
            StringResources.firstCustomExerciseTitle,
            DrawableResources.firstCustomExerciseIcon,
            StringResources.firstCustomExerciseExplanation,
            StringResources.firstCustomExerciseAchievementId,
            CustomExerciseCreatedCalculator.class),
    /**
     * The lone semicolon ends the constant list. The declaration order above is the order values()
     * returns, and it fixes each constant's ordinal().
     */
    ;

    /**
     * All six fields are final and are set once in the constructor, so each constant is immutable
     * after class initialisation.
     */
    @StringRes
    private final int mTitleResId;
    @StringRes
    private final int mExplanationResId;
    @DrawableRes
    private final int mDrawableResId;
    @StringRes
    private final int mAchievementResId;
    @NonNull
    private final AchievementType mAchievementType;
    @NonNull
    private final Class<? extends AchievementCalculator> mCalculatorClass;

    Achievement(@NonNull AchievementType type, @StringRes int titleResId, @DrawableRes int drawableResId, @StringRes int explanationResId, @StringRes int achievementResId, @NonNull Class<? extends AchievementCalculator> calculatorClass) {
        mAchievementType = type;
        mTitleResId = titleResId;
        mDrawableResId = drawableResId;
        mExplanationResId = explanationResId;
        mAchievementResId = achievementResId;
        mCalculatorClass = calculatorClass;
    }

    @StringRes
    public int getTitleResId() {
        return mTitleResId;
    }

    @DrawableRes
    public int getDrawableResId() {
        return mDrawableResId;
    }

    @StringRes
    public int getExplanationResId() {
        return mExplanationResId;
    }

    /**
     * Callers can test this for INCREMENTAL before calling getProgress, which avoids the
     * IllegalStateException.
     */
    @NonNull
    public AchievementType getAchievementType() {
        return mAchievementType;
    }

    /**
     * Returns the class object, not an instance; this enum never instantiates a calculator.
     */
    @NonNull
    public Class<? extends AchievementCalculator> getCalculatorClass() {
        return mCalculatorClass;
    }

    /**
     * Delegates entirely to the record, so the answer depends on which AchievementRecord is
     * passed, not on the constant.
     */
    public boolean isUnlocked(@NonNull AchievementRecord achievementStore) {
        return achievementStore.hasUnlock(this);
    }

    @StringRes
    public int getAchievementResId() {
        return mAchievementResId;
    }

    /**
     * Only INCREMENTAL achievements track progress: for ONE_OFF ones, checkState throws
     * IllegalStateException before the record is consulted. For example,
     * TRAINED_EAR.getProgress(record) throws, while INTERVAL_MASTERY.getProgress(record) returns
     * whatever float the record holds.
     */
    public float getProgress(@NonNull AchievementRecord achievementStore) {
        Preconditions.checkState(mAchievementType == AchievementType.INCREMENTAL);
        return achievementStore.getProgress(this);
    }

    /**
     * Precondition: the achievement must already be unlocked in this record. Otherwise getUnlock
     * yields null and checkNotNull throws a NullPointerException with the message below, instead
     * of failing later at getTimestamp.
     */
    public long getDateUnlocked(@NonNull AchievementRecord achievementStore) {
        AchievementRecord.AchievementUnlock unlockRecord = achievementStore.getUnlock(this);
        Preconditions.checkNotNull(unlockRecord, "Always check if achievement is unlocked first.");
        return unlockRecord.getTimestamp();
    }

    /**
     * Passes the caller's timestamp straight to the record, so the caller chooses the time, and
     * the parameter name asks for milliseconds in UTC. What a second unlock of the same
     * achievement does is up to the record.
     */
    public void unlock(@NonNull AchievementRecord achievementStore, final long dateInMillisUTC) {
        achievementStore.unlock(this, dateInMillisUTC);
    }

}
