/*
 * Holds one custom chord singing exercise's settings as an immutable value with field-by-field
 * equality. The constructor rejects a null name or unitIds and stores every argument, so
 * exerciseId and keysRootSettings may stay null, and equals, hashCode and toString all handle
 * that. CustomExerciseSaveModelsKt.countChordSingingUnits reads getType from it.
 */
package app.exercise.save;

import kotlin.jvm.internal.Intrinsics;

import app.course.model.ExerciseDetails;

import com.obraria.musiciankit.model.EntityId;

import java.util.List;

public final class ChordSingingCustomExerciseSaveModel implements CustomExerciseSaveModel {

    private final EntityId exerciseId;

    private final String name;

    private final int category;

    private final int questionsCount;

    private final short direction;

    /**
     * Set from the constructor's exerciseDetails argument and nullable.
     */
    private final ExerciseDetails keysRootSettings;

    /**
     * Raw List kept as passed, so changes the caller makes to it afterwards show through
     * getUnitIds, equals and hashCode.
     */
    private final List unitIds;

    private final int type;

    public ChordSingingCustomExerciseSaveModel(EntityId exerciseId, String name, int category, int questionsCount, short direction, ExerciseDetails exerciseDetails, List unitIds, int type) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(unitIds, "unitIds");
        this.exerciseId = exerciseId;
        this.name = name;
        this.category = category;
        this.questionsCount = questionsCount;
        this.direction = direction;
        this.keysRootSettings = exerciseDetails;
        this.unitIds = unitIds;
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
        if (!(other instanceof ChordSingingCustomExerciseSaveModel)) {
            return false;
        }
        ChordSingingCustomExerciseSaveModel chordSingingCustomExerciseSaveModel = (ChordSingingCustomExerciseSaveModel) other;
        // Compares all eight fields, stopping at the first mismatch; areEqual treats two nulls as
        // equal, so two models that both lack an exerciseId can still match.
        if (!Intrinsics.areEqual(this.exerciseId, chordSingingCustomExerciseSaveModel.exerciseId) || !Intrinsics.areEqual(this.name, chordSingingCustomExerciseSaveModel.name) || this.category != chordSingingCustomExerciseSaveModel.category || this.questionsCount != chordSingingCustomExerciseSaveModel.questionsCount || this.direction != chordSingingCustomExerciseSaveModel.direction || !Intrinsics.areEqual(this.keysRootSettings, chordSingingCustomExerciseSaveModel.keysRootSettings) || !Intrinsics.areEqual(this.unitIds, chordSingingCustomExerciseSaveModel.unitIds)) {
            return false;
        }
        return this.type == chordSingingCustomExerciseSaveModel.type;
    }

    @Override
    public int hashCode() {
        EntityId entityId = this.exerciseId;
        // Standard 31-multiplier fold in declaration order over the same fields equals compares,
        // with a null exerciseId adding 0. Example: with exerciseId null and a name hash h, the
        // fold starts as (0*31 + h)*31 + Integer.hashCode(category).
        int iHashCode = (((((entityId == null ? 0 : entityId.hashCode()) * 31 + this.name.hashCode()) * 31 + Integer.hashCode(this.category)) * 31 + Integer.hashCode(this.questionsCount)) * 31 + Short.hashCode(this.direction)) * 31;
        ExerciseDetails exerciseDetails = this.keysRootSettings;
        // A null keysRootSettings contributes 0 here, so two models that are equal with both
        // keysRootSettings null also hash alike.
        return ((iHashCode + (exerciseDetails != null ? exerciseDetails.hashCode() : 0)) * 31 + this.unitIds.hashCode()) * 31 + Integer.hashCode(this.type);
    }

    @Override
    public String toString() {
        // The printed label is ChordSingingExerciseCustomExerciseSaveModel and exerciseId appears
        // as id=, so text searches on this output must use those strings.
        return "ChordSingingExerciseCustomExerciseSaveModel(id=" + this.exerciseId + ", name=" + this.name + ", category=" + this.category + ", questionsCount=" + this.questionsCount + ", direction=" + ((int) this.direction) + ", keysRootSettings=" + this.keysRootSettings + ", unitIds=" + this.unitIds + ", type=" + this.type + ")";
    }
}
