package com.obraria.musiciankit.pearlets.achievements.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import resources.DrawableResources;
import resources.StringResources;

import util.Checks;

import calculators.AchievementCalculator;
import calculators.ChordMasteryCalculator;
import calculators.FirstCustomExerciseCalculator;
import calculators.DrumMachineCalculator;
import calculators.CompleteExercises50Calculator;
import calculators.CompleteExercises1Calculator;
import calculators.CompleteExercises500Calculator;
import calculators.CompleteExercises100Calculator;
import calculators.CompleteExercises10Calculator;
import calculators.IntervalMasteryCalculator;
import calculators.PerfectEarCalculator;
import calculators.RhythmMasteryCalculator;
import calculators.ConsecutiveDays5Calculator;
import calculators.ConsecutiveDays10Calculator;
import calculators.ConsecutiveDays30Calculator;
import calculators.ScaleMasteryCalculator;
import calculators.TrainedEarCalculator;
import calculators.TrainedRhythmCalculator;

@Keep
public enum Achievement {

    /**
     * Only the four mastery entries are INCREMENTAL. getProgress throws for every other entry.
     */
    INTERVAL_MASTERY(
            AchievementType.INCREMENTAL,
            StringResources.intervalMasteryTitle,
            DrawableResources.intervalMasteryIcon,
            StringResources.intervalMasteryExplanation,
            StringResources.intervalMasteryAchievementId,
            IntervalMasteryCalculator.class),
    SCALE_MASTERY(
            AchievementType.INCREMENTAL,
            StringResources.scaleMasteryTitle,
            DrawableResources.scaleMasteryIcon,
            StringResources.scaleMasteryExplanation,
            StringResources.scaleMasteryAchievementId,
            ScaleMasteryCalculator.class),
    CHORD_MASTERY(
            AchievementType.INCREMENTAL,
            StringResources.chordMasteryTitle,
            DrawableResources.chordMasteryIcon,
            StringResources.chordMasteryExplanation,
            StringResources.chordMasteryAchievementId,
            ChordMasteryCalculator.class),
    RHYTHM_MASTERY(
            AchievementType.INCREMENTAL,
            StringResources.rhythmMasteryTitle,
            DrawableResources.rhythmMasteryIcon,
            StringResources.rhythmMasteryExplanation,
            StringResources.rhythmMasteryAchievementId,
            RhythmMasteryCalculator.class),
    /**
     * ONE_OFF entries carry no progress through this enum. They are only checked, unlocked and
     * dated through the store.
     */
    CONSECUTIVE_DAYS_5(
            AchievementType.ONE_OFF,
            StringResources.consecutiveDays5Title,
            DrawableResources.consecutiveDays5Icon,
            StringResources.consecutiveDays5Explanation,
            StringResources.consecutiveDays5AchievementId,
            ConsecutiveDays5Calculator.class),
    CONSECUTIVE_DAYS_10(
            AchievementType.ONE_OFF,
            StringResources.consecutiveDays10Title,
            DrawableResources.consecutiveDays10Icon,
            StringResources.consecutiveDays10Explanation,
            StringResources.consecutiveDays10AchievementId,
            ConsecutiveDays10Calculator.class),
    CONSECUTIVE_DAYS_30(
            AchievementType.ONE_OFF,
            StringResources.consecutiveDays30Title,
            DrawableResources.consecutiveDays30Icon,
            StringResources.consecutiveDays30Explanation,
            StringResources.consecutiveDays30AchievementId,
            ConsecutiveDays30Calculator.class),
    COMPLETE_EXERCISES_1(
            AchievementType.ONE_OFF,
            StringResources.completeExercises1Title,
            DrawableResources.completeExercises1Icon,
            StringResources.completeExercises1Explanation,
            StringResources.completeExercises1AchievementId,
            CompleteExercises1Calculator.class),
    COMPLETE_EXERCISES_10(
            AchievementType.ONE_OFF,
            StringResources.completeExercises10Title,
            DrawableResources.completeExercises10Icon,
            StringResources.completeExercises10Explanation,
            StringResources.completeExercises10AchievementId,
            CompleteExercises10Calculator.class),
    COMPLETE_EXERCISES_50(
            AchievementType.ONE_OFF,
            StringResources.completeExercises50Title,
            DrawableResources.completeExercises50Icon,
            StringResources.completeExercises50Explanation,
            StringResources.completeExercises50AchievementId,
            CompleteExercises50Calculator.class),
    COMPLETE_EXERCISES_100(
            AchievementType.ONE_OFF,
            StringResources.completeExercises100Title,
            DrawableResources.completeExercises100Icon,
            StringResources.completeExercises100Explanation,
            StringResources.completeExercises100AchievementId,
            CompleteExercises100Calculator.class),
    COMPLETE_EXERCISES_500(
            AchievementType.ONE_OFF,
            StringResources.completeExercises500Title,
            DrawableResources.completeExercises500Icon,
            StringResources.completeExercises500Explanation,
            StringResources.completeExercises500AchievementId,
            CompleteExercises500Calculator.class),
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
            StringResources.trainedRhythmTitle,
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
            FirstCustomExerciseCalculator.class),
    /**
     * The lone semicolon ends the constant list. Each entry keeps its trailing comma, so a new one
     * can be appended without editing the line above.
     */
    ;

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
    /**
     * Only the calculator class is held. No calculator instance is created or kept by the enum.
     */
    @NonNull
    private final Class<? extends AchievementCalculator> mCalculatorClass;

    /**
     * The argument order is type, title, drawable, explanation, achievement id, calculator.
     * Drawable comes before explanation, unlike the field order. All resource ids are plain ints,
     * so a swapped pair compiles and only shows up at run time as a wrong string or icon.
     */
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

    @NonNull
    public AchievementType getAchievementType() {
        return mAchievementType;
    }

    @NonNull
    public Class<? extends AchievementCalculator> getCalculatorClass() {
        return mCalculatorClass;
    }

    /**
     * Unlock state lives in the store, not in the enum. The constant only serves as the key.
     */
    public boolean isUnlocked(@NonNull AchievementRecord achievementStore) {
        return achievementStore.hasUnlock(this);
    }

    @StringRes
    public int getAchievementResId() {
        return mAchievementResId;
    }

    /**
     * Precondition: the type is INCREMENTAL, otherwise Checks.checkState fails. For example,
     * TRAINED_EAR.getProgress fails, while INTERVAL_MASTERY.getProgress reads the stored value.
     */
    public float getProgress(@NonNull AchievementRecord achievementStore) {
        Checks.checkState(mAchievementType == AchievementType.INCREMENTAL);
        return achievementStore.getProgress(this);
    }

    /**
     * Precondition: isUnlocked(store) is true. Otherwise the store has no unlock record, and
     * checkNotNull fails with the message below.
     */
    public long getDateUnlocked(@NonNull AchievementRecord achievementStore) {
        AchievementRecord.AchievementUnlock unlockRecord = achievementStore.getUnlock(this);
        Checks.checkNotNull(unlockRecord, "Always check if achievement is unlocked first.");
        return unlockRecord.getTimestamp();
    }

    /**
     * dateInMillisUTC is epoch milliseconds in UTC. It is passed to the store unchanged.
     */
    public void unlock(@NonNull AchievementRecord achievementStore, final long dateInMillisUTC) {
        achievementStore.unlock(this, dateInMillisUTC);
    }

}
