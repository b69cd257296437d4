/*
 * Links a theory entry to an optional exercise, with an optional path and title for the theory
 * content. Nothing is validated in the constructor, so every reference field may be null. equals
 * and hashCode treat null as equal only to null. Fields never change after construction.
 */
package app.course;

import kotlin.jvm.internal.Intrinsics;

public final class CourseTheoryItem {
    private final long id;
    /**
     * Boxed Long so a theory item with no linked exercise holds null.
     */
    private final Long exerciseId;
    private final String theoryPath;
    private final String theoryTitle;

    public CourseTheoryItem(long id, Long exerciseId, String theoryPath, String theoryTitle) {
        // No null checks are made; any of exerciseId, theoryPath and theoryTitle may arrive as
        // null.
        this.id = id;
        this.exerciseId = exerciseId;
        this.theoryPath = theoryPath;
        this.theoryTitle = theoryTitle;
    }

    public final Long getExerciseId() {
        return exerciseId;
    }

    public final long getId() {
        return id;
    }

    public final String getTheoryPath() {
        return theoryPath;
    }

    public final String getTheoryTitle() {
        return theoryTitle;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CourseTheoryItem)) {
            return false;
        }

        CourseTheoryItem that = (CourseTheoryItem) other;

        if (id != that.id) {
            return false;
        }

        // areEqual compares the Long values, so two separately boxed ids with the same number
        // match.
        if (!Intrinsics.areEqual(exerciseId, that.exerciseId)) {
            return false;
        }

        if (!Intrinsics.areEqual(theoryPath, that.theoryPath)) {
            return false;
        }

        if (!Intrinsics.areEqual(theoryTitle, that.theoryTitle)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(id);
        // Each nullable field contributes 0 when absent, keeping hashCode in step with the
        // null-tolerant equals.
        result = 31 * result + (exerciseId == null ? 0 : exerciseId.hashCode());
        result = 31 * result + (theoryPath == null ? 0 : theoryPath.hashCode());
        return 31 * result + (theoryTitle == null ? 0 : theoryTitle.hashCode());
    }

    @Override
    public String toString() {
        long id = this.id;
        Long exerciseId = this.exerciseId;
        String theoryPath = this.theoryPath;
        String theoryTitle = this.theoryTitle;

        return "CourseTheoryItemWithExerciseId(id=" + id + ", exerciseId=" + exerciseId + ", theoryPath=" + theoryPath + ", theoryTitle=" + theoryTitle + ")";
    }
}
