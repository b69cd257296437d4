/*
 * Holds one custom melodic dictation exercise's settings as an immutable value compared field by
 * field across all twelve fields. The constructor rejects a null name, unitIds, ambitElementId or
 * maxIntervalElementId and stores every argument, leaving exerciseId and keysRootSettings
 * nullable. CustomExerciseSaveModelsKt.countIntroChords reads isPlayIntroChords, and equals,
 * hashCode and toString each walk the fields in the same declaration order.
 */
package app.exercise.save;

import kotlin.jvm.internal.Intrinsics;

import app.course.model.ExerciseDetails;

import com.obraria.musiciankit.model.EntityId;

import java.util.List;

public final class MelodicDictationCustomExerciseSaveModel implements CustomExerciseSaveModel {

    private final EntityId exerciseId;

    private final String name;

    private final int category;

    private final int questionsCount;

    private final short direction;

    private final boolean commonTone;

    /**
     * Set from exerciseDetails and nullable, unlike the two element ids below.
     */
    private final ExerciseDetails keysRootSettings;

    /**
     * Raw List stored as passed; caller changes after construction alter equals and hashCode.
     */
    private final List unitIds;

    private final int melodyToneCount;

    /**
     * Never null after construction, so hashCode calls hashCode on it directly without a null
     * branch.
     */
    private final EntityId ambitElementId;

    private final EntityId maxIntervalElementId;

    private final boolean playIntroChords;

    /**
     * The four null checks run before any assignment, so a rejected call leaves no partly built
     * object; exerciseId and exerciseDetails get no check.
     */
    public MelodicDictationCustomExerciseSaveModel(EntityId exerciseId, String name, int category, int questionsCount, short direction, boolean commonTone, ExerciseDetails exerciseDetails, List unitIds, int melodyToneCount, EntityId ambitElementId, EntityId maxIntervalElementId, boolean playIntroChords) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(unitIds, "unitIds");
        Intrinsics.checkNotNullParameter(ambitElementId, "ambitElementId");
        Intrinsics.checkNotNullParameter(maxIntervalElementId, "maxIntervalElementId");
        this.exerciseId = exerciseId;
        this.name = name;
        this.category = category;
        this.questionsCount = questionsCount;
        this.direction = direction;
        this.commonTone = commonTone;
        this.keysRootSettings = exerciseDetails;
        this.unitIds = unitIds;
        this.melodyToneCount = melodyToneCount;
        this.ambitElementId = ambitElementId;
        this.maxIntervalElementId = maxIntervalElementId;
        this.playIntroChords = playIntroChords;
    }

    public final EntityId getAmbitElementId() {
        return this.ambitElementId;
    }

    public final int getCategory() {
        return this.category;
    }

    public final short getDirection() {
        return this.direction;
    }

    public final EntityId getExerciseId() {
        return this.exerciseId;
    }

    public final ExerciseDetails getKeysRootSettings() {
        return this.keysRootSettings;
    }

    public final EntityId getMaxIntervalElementId() {
        return this.maxIntervalElementId;
    }

    /**
     * Plain int with no range check in the constructor; zero or negative values are stored
     * unchanged.
     */
    public final int getMelodyToneCount() {
        return this.melodyToneCount;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isPlayIntroChords() {
        return this.playIntroChords;
    }

    public final int getQuestionsCount() {
        return this.questionsCount;
    }

    public final List getUnitIds() {
        return this.unitIds;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MelodicDictationCustomExerciseSaveModel)) {
            return false;
        }
        MelodicDictationCustomExerciseSaveModel melodicDictationCustomExerciseSaveModel = (MelodicDictationCustomExerciseSaveModel) other;
        // Stops at the first differing field; areEqual matches null with null, which only matters
        // for exerciseId and keysRootSettings because the other references cannot be null.
        if (!Intrinsics.areEqual(this.exerciseId, melodicDictationCustomExerciseSaveModel.exerciseId) || !Intrinsics.areEqual(this.name, melodicDictationCustomExerciseSaveModel.name) || this.category != melodicDictationCustomExerciseSaveModel.category || this.questionsCount != melodicDictationCustomExerciseSaveModel.questionsCount || this.direction != melodicDictationCustomExerciseSaveModel.direction || this.commonTone != melodicDictationCustomExerciseSaveModel.commonTone || !Intrinsics.areEqual(this.keysRootSettings, melodicDictationCustomExerciseSaveModel.keysRootSettings) || !Intrinsics.areEqual(this.unitIds, melodicDictationCustomExerciseSaveModel.unitIds) || this.melodyToneCount != melodicDictationCustomExerciseSaveModel.melodyToneCount || !Intrinsics.areEqual(this.ambitElementId, melodicDictationCustomExerciseSaveModel.ambitElementId) || !Intrinsics.areEqual(this.maxIntervalElementId, melodicDictationCustomExerciseSaveModel.maxIntervalElementId)) {
            return false;
        }
        // playIntroChords is compared last, so two models that differ only in it are unequal.
        return this.playIntroChords == melodicDictationCustomExerciseSaveModel.playIntroChords;
    }

    @Override
    public int hashCode() {
        EntityId entityId = this.exerciseId;
        // 31-multiplier fold of the first six fields, with a null exerciseId adding 0. Example:
        // for two models that differ only in commonTone, the partial sums differ by 1231 - 1237 =
        // -6 before the trailing *31.
        int iHashCode = ((((((entityId == null ? 0 : entityId.hashCode()) * 31 + this.name.hashCode()) * 31 + Integer.hashCode(this.category)) * 31 + Integer.hashCode(this.questionsCount)) * 31 + Short.hashCode(this.direction)) * 31 + Boolean.hashCode(this.commonTone)) * 31;
        ExerciseDetails exerciseDetails = this.keysRootSettings;
        // Continues the fold with keysRootSettings (0 when null), unitIds, melodyToneCount, both
        // element ids and playIntroChords, covering exactly the fields equals compares.
        return (((((iHashCode + (exerciseDetails != null ? exerciseDetails.hashCode() : 0)) * 31 + this.unitIds.hashCode()) * 31 + Integer.hashCode(this.melodyToneCount)) * 31 + this.ambitElementId.hashCode()) * 31 + this.maxIntervalElementId.hashCode()) * 31 + Boolean.hashCode(this.playIntroChords);
    }

    @Override
    public String toString() {
        // Output is labelled MelodicDictationExerciseCustomExerciseSaveModel and shows exerciseId
        // as id=.
        return "MelodicDictationExerciseCustomExerciseSaveModel(id=" + this.exerciseId + ", name=" + this.name + ", category=" + this.category + ", questionsCount=" + this.questionsCount + ", direction=" + ((int) this.direction) + ", commonTone=" + this.commonTone + ", keysRootSettings=" + this.keysRootSettings + ", unitIds=" + this.unitIds + ", melodyToneCount=" + this.melodyToneCount + ", ambitElementId=" + this.ambitElementId + ", maxIntervalElementId=" + this.maxIntervalElementId + ", playIntroChords=" + this.playIntroChords + ")";
    }
}
