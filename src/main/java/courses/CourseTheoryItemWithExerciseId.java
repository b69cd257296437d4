/*
 * Immutable value that links a theory item's id to an optional exercise id and an optional theory
 * path and title. Only id is null-checked; the other three may be null, are compared with
 * null-safe equality and are hashed as 0 when absent. All four fields have getters and take part
 * in equals, hashCode and toString.
 */
package courses;

import com.obraria.musiciankit.model.EntityId;

import kotlin.jvm.internal.Intrinsics;

public final class CourseTheoryItemWithExerciseId {
    private final EntityId id;
    /**
     * Null when the theory item has no linked exercise.
     */
    private final EntityId exerciseId;
    private final String theoryPath;
    private final String theoryTitle;

    public CourseTheoryItemWithExerciseId(EntityId id, EntityId exerciseId, String theoryPath, String theoryTitle) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.exerciseId = exerciseId;
        this.theoryPath = theoryPath;
        this.theoryTitle = theoryTitle;
    }

    public final EntityId getExerciseId() {
        return this.exerciseId;
    }

    public final EntityId getId() {
        return this.id;
    }

    public final String getTheoryPath() {
        return this.theoryPath;
    }

    public final String getTheoryTitle() {
        return this.theoryTitle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CourseTheoryItemWithExerciseId)) {
            return false;
        }
        CourseTheoryItemWithExerciseId courseTheoryItemWithExerciseId = (CourseTheoryItemWithExerciseId) obj;
        // All four fields must match, and two nulls in the same field count as a match.
        if (!Intrinsics.areEqual(this.id, courseTheoryItemWithExerciseId.id) || !Intrinsics.areEqual(this.exerciseId, courseTheoryItemWithExerciseId.exerciseId) || !Intrinsics.areEqual(this.theoryPath, courseTheoryItemWithExerciseId.theoryPath) || !Intrinsics.areEqual(this.theoryTitle, courseTheoryItemWithExerciseId.theoryTitle)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // With all three optional fields null, the result is id.hashCode() * 31 * 31 * 31,
        // wrapping on int overflow.
        int idHash = this.id.hashCode() * 31;
        EntityId exerciseId = this.exerciseId;
        int exerciseIdHash = (idHash + (exerciseId == null ? 0 : exerciseId.hashCode())) * 31;
        String theoryPath = this.theoryPath;
        int theoryPathHash = (exerciseIdHash + (theoryPath == null ? 0 : theoryPath.hashCode())) * 31;
        String theoryTitle = this.theoryTitle;
        return theoryPathHash + (theoryTitle != null ? theoryTitle.hashCode() : 0);
    }

    public String toString() {
        EntityId id = this.id;
        EntityId exerciseId = this.exerciseId;
        String theoryPath = this.theoryPath;
        String theoryTitle = this.theoryTitle;
        return "CourseTheoryItemWithExerciseId(id=" + id + ", exerciseId=" + exerciseId + ", theoryPath=" + theoryPath + ", theoryTitle=" + theoryTitle + ")";
    }
}
