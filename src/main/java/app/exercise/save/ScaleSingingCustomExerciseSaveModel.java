/*
 * Holds one custom scale singing exercise's settings as an immutable value with equals, hashCode
 * and toString over all nine fields. The constructor rejects a null name or unitIds and stores the
 * rest unchecked, so exerciseId and keysRootSettings may be null.
 * CustomExerciseSaveModelsKt.countScaleSingingOptions passes getLimit and getType to
 * ByteMasks.combine.
 */
package app.exercise.save;

import kotlin.jvm.internal.Intrinsics;

import app.course.model.ExerciseDetails;

import com.obraria.musiciankit.model.EntityId;

import java.util.List;

public final class ScaleSingingCustomExerciseSaveModel implements CustomExerciseSaveModel {

    private final EntityId exerciseId;

    private final String name;

    private final int category;

    private final int questionsCount;

    private final short direction;

    /**
     * Assigned from exerciseDetails; nullable.
     */
    private final ExerciseDetails keysRootSettings;

    /**
     * Raw List stored without a copy, so later changes made by the caller show in equals and
     * hashCode.
     */
    private final List unitIds;

    /**
     * No range check; whatever int is passed reaches ByteMasks.combine as its first argument
     * through countScaleSingingOptions.
     */
    private final int limit;

    private final int type;

    public ScaleSingingCustomExerciseSaveModel(EntityId exerciseId, String name, int category, int questionsCount, short direction, ExerciseDetails exerciseDetails, List unitIds, int limit, int type) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(unitIds, "unitIds");
        this.exerciseId = exerciseId;
        this.name = name;
        this.category = category;
        this.questionsCount = questionsCount;
        this.direction = direction;
        this.keysRootSettings = exerciseDetails;
        this.unitIds = unitIds;
        this.limit = limit;
        this.type = type;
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

    public final int getLimit() {
        return this.limit;
    }

    public final String getName() {
        return this.name;
    }

    public final int getQuestionsCount() {
        return this.questionsCount;
    }

    public final int getType() {
        return this.type;
    }

    public final List getUnitIds() {
        return this.unitIds;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScaleSingingCustomExerciseSaveModel)) {
            return false;
        }
        ScaleSingingCustomExerciseSaveModel scaleSingingCustomExerciseSaveModel = (ScaleSingingCustomExerciseSaveModel) other;
        // Returns false at the first differing field; areEqual counts two nulls as equal for
        // exerciseId and keysRootSettings, and type is checked last.
        if (!Intrinsics.areEqual(this.exerciseId, scaleSingingCustomExerciseSaveModel.exerciseId) || !Intrinsics.areEqual(this.name, scaleSingingCustomExerciseSaveModel.name) || this.category != scaleSingingCustomExerciseSaveModel.category || this.questionsCount != scaleSingingCustomExerciseSaveModel.questionsCount || this.direction != scaleSingingCustomExerciseSaveModel.direction || !Intrinsics.areEqual(this.keysRootSettings, scaleSingingCustomExerciseSaveModel.keysRootSettings) || !Intrinsics.areEqual(this.unitIds, scaleSingingCustomExerciseSaveModel.unitIds) || this.limit != scaleSingingCustomExerciseSaveModel.limit) {
            return false;
        }
        return this.type == scaleSingingCustomExerciseSaveModel.type;
    }

    @Override
    public int hashCode() {
        EntityId entityId = this.exerciseId;
        // Folds the first five fields with multiplier 31, a null exerciseId counting as 0.
        // Example: with exerciseId null the fold starts as 0*31 + name.hashCode().
        int iHashCode = (((((entityId == null ? 0 : entityId.hashCode()) * 31 + this.name.hashCode()) * 31 + Integer.hashCode(this.category)) * 31 + Integer.hashCode(this.questionsCount)) * 31 + Short.hashCode(this.direction)) * 31;
        ExerciseDetails exerciseDetails = this.keysRootSettings;
        // Adds keysRootSettings (0 when null), unitIds, limit and type, matching exactly the
        // fields equals compares so that equal models hash alike.
        return (((iHashCode + (exerciseDetails != null ? exerciseDetails.hashCode() : 0)) * 31 + this.unitIds.hashCode()) * 31 + Integer.hashCode(this.limit)) * 31 + Integer.hashCode(this.type);
    }

    @Override
    public String toString() {
        // Labelled ScaleSingingExerciseCustomExerciseSaveModel, with exerciseId shown as id= and
        // direction printed as a number.
        return "ScaleSingingExerciseCustomExerciseSaveModel(id=" + this.exerciseId + ", name=" + this.name + ", category=" + this.category + ", questionsCount=" + this.questionsCount + ", direction=" + ((int) this.direction) + ", keysRootSettings=" + this.keysRootSettings + ", unitIds=" + this.unitIds + ", limit=" + this.limit + ", type=" + this.type + ")";
    }
}
