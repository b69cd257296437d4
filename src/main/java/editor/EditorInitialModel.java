/*
 * Holds the exercise and the set of selected entities that an editor starts from, with value
 * equality over both fields. The set is stored as given and not copied, so changes made through
 * the caller's reference show up here and also change equals and hashCode.
 */
package editor;

import kotlin.jvm.internal.Intrinsics;

import com.obraria.musiciankit.model.ExerciseItem;

import java.util.Set;

public final class EditorInitialModel {
    private final ExerciseItem exercise;
    private final Set selectedEntities;

    public EditorInitialModel(ExerciseItem exercise, Set selectedEntities) {
        Intrinsics.checkNotNullParameter(exercise, "exercise");
        Intrinsics.checkNotNullParameter(selectedEntities, "selectedEntities");

        this.exercise = exercise;
        this.selectedEntities = selectedEntities;
    }

    public final ExerciseItem getExercise() {
        return this.exercise;
    }

    public final Set getSelectedEntities() {
        return this.selectedEntities;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditorInitialModel)) {
            return false;
        }

        EditorInitialModel editorInitialModel = (EditorInitialModel) obj;

        if (!Intrinsics.areEqual(this.exercise, editorInitialModel.exercise)) {
            return false;
        }
        // Set equality follows the Set contract: the same elements match regardless of order or
        // implementation class.
        if (!Intrinsics.areEqual(this.selectedEntities, editorInitialModel.selectedEntities)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the two hashes with the factor 31: an exercise hash of 2 and a set hash of 5 give
     * 2*31+5 = 67.
     */
    public int hashCode() {
        return ((this.exercise.hashCode() * 31) + this.selectedEntities.hashCode());
    }

    public String toString() {
        return new StringBuilder("EditorInitialModel(exercise=")
                .append(this.exercise)
                .append(", selectedEntities=")
                .append(this.selectedEntities)
                .append(")")
                .toString();
    }
}
