/*
 * Holds a generic music exercise's custom settings as an immutable value whose equals and hashCode
 * cover all eight fields. The constructor rejects a null name or unitIds and stores the rest
 * unchecked, so exerciseId and keysRootSettings may be null. Unlike the chord singing model it
 * carries commonTone and has no type.
 */
package app.exercise.save;

import kotlin.jvm.internal.Intrinsics;

import app.course.model.ExerciseDetails;

import com.obraria.musiciankit.model.EntityId;

import java.util.List;

public final class GenericMusicExerciseCustomExerciseSaveModel implements CustomExerciseSaveModel {

    private final EntityId exerciseId;

    private final String name;

    private final int category;

    private final int questionsCount;

    private final short direction;

    private final boolean commonTone;

    /**
     * Assigned from the constructor's exerciseDetails argument; nullable.
     */
    private final ExerciseDetails keysRootSettings;

    /**
     * Raw List stored without a copy, so later changes by the caller alter equals and hashCode
     * results.
     */
    private final List unitIds;

    /**
     * commonTone precedes exerciseDetails in this signature, while
     * ChordDictationCustomExerciseSaveModel takes them the other way round, so positional calls
     * must follow each class's own order.
     */
    public GenericMusicExerciseCustomExerciseSaveModel(EntityId exerciseId, String name, int category, int questionsCount, short direction, boolean commonTone, ExerciseDetails exerciseDetails, List unitIds) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(unitIds, "unitIds");
        this.exerciseId = exerciseId;
        this.name = name;
        this.category = category;
        this.questionsCount = questionsCount;
        this.direction = direction;
        this.commonTone = commonTone;
        this.keysRootSettings = exerciseDetails;
        this.unitIds = unitIds;
    }

    public final int getCategory() {
        return this.category;
    }

    public final boolean isCommonTone() {
        return this.commonTone;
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

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GenericMusicExerciseCustomExerciseSaveModel)) {
            return false;
        }
        GenericMusicExerciseCustomExerciseSaveModel genericMusicExerciseCustomExerciseSaveModel = (GenericMusicExerciseCustomExerciseSaveModel) other;
        // Any one differing field ends the check; areEqual treats null as equal to null for
        // exerciseId and keysRootSettings, and unitIds is compared through its own equals.
        if (!Intrinsics.areEqual(this.exerciseId, genericMusicExerciseCustomExerciseSaveModel.exerciseId) || !Intrinsics.areEqual(this.name, genericMusicExerciseCustomExerciseSaveModel.name) || this.category != genericMusicExerciseCustomExerciseSaveModel.category || this.questionsCount != genericMusicExerciseCustomExerciseSaveModel.questionsCount || this.direction != genericMusicExerciseCustomExerciseSaveModel.direction || this.commonTone != genericMusicExerciseCustomExerciseSaveModel.commonTone || !Intrinsics.areEqual(this.keysRootSettings, genericMusicExerciseCustomExerciseSaveModel.keysRootSettings) || !Intrinsics.areEqual(this.unitIds, genericMusicExerciseCustomExerciseSaveModel.unitIds)) {
            return false;
        }
        return true;
    }

    public final String getName() {
        return this.name;
    }

    public final int getQuestionsCount() {
        return this.questionsCount;
    }

    public final List getUnitIds() {
        return this.unitIds;
    }

    @Override
    public int hashCode() {
        EntityId entityId = this.exerciseId;
        // Folds the first six fields with multiplier 31 in declaration order, mirroring equals,
        // with a null exerciseId counting as 0. Example: commonTone true adds
        // Boolean.hashCode(true), which is 1231, before the final *31.
        int iHashCode = ((((((entityId == null ? 0 : entityId.hashCode()) * 31 + this.name.hashCode()) * 31 + Integer.hashCode(this.category)) * 31 + Integer.hashCode(this.questionsCount)) * 31 + Short.hashCode(this.direction)) * 31 + Boolean.hashCode(this.commonTone)) * 31;
        ExerciseDetails exerciseDetails = this.keysRootSettings;
        // A null keysRootSettings adds 0, then the hash of unitIds is folded in last.
        return (iHashCode + (exerciseDetails != null ? exerciseDetails.hashCode() : 0)) * 31 + this.unitIds.hashCode();
    }

    @Override
    public String toString() {
        // Prints direction as a number and labels exerciseId as id=.
        return "GenericMusicExerciseCustomExerciseSaveModel(id=" + this.exerciseId + ", name=" + this.name + ", category=" + this.category + ", questionsCount=" + this.questionsCount + ", direction=" + ((int) this.direction) + ", commonTone=" + this.commonTone + ", keysRootSettings=" + this.keysRootSettings + ", unitIds=" + this.unitIds + ")";
    }
}
