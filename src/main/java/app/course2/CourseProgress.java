/*
 * Holds a progress snapshot tied to one chapter id: chapter counts, exercise counts and an
 * optional boxed id. Equality and hashing compare all six fields by value. Three setters update
 * the completed chapter count and both exercise counts in place, which also changes what equals
 * and hashCode return. No check ties a completed count to its total, so callers must keep any such
 * range themselves.
 */
package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class CourseProgress {
    /**
     * Boxed so it can be null; equals uses Intrinsics.areEqual, under which two null ids match,
     * and hashCode maps null to 0.
     */
    private Long id;
    private long chapterId;
    private int chapters;
    private int chaptersCompleted;
    private int exercisesTotal;
    private int exercisesCompleted;

    /**
     * Stores every argument as given with no range check, so negative counts or completed counts
     * above their totals are accepted.
     */
    public CourseProgress(Long id, long chapterId, int chapters, int chaptersCompleted, int exercisesTotal, int exercisesCompleted) {
        this.id = id;
        this.chapterId = chapterId;
        this.chapters = chapters;
        this.chaptersCompleted = chaptersCompleted;
        this.exercisesTotal = exercisesTotal;
        this.exercisesCompleted = exercisesCompleted;
    }

    /**
     * Returns the value of chapterId.
     */
    public final long getChapterId() {
        return this.chapterId;
    }

    /**
     * Returns the value of chapters.
     */
    public final int getChapters() {
        return this.chapters;
    }

    /**
     * Returns the value of chaptersCompleted.
     */
    public final int getChaptersCompleted() {
        return this.chaptersCompleted;
    }

    /**
     * Returns the value of exercisesCompleted.
     */
    public final int getExercisesCompleted() {
        return this.exercisesCompleted;
    }

    /**
     * Returns the value of exercisesTotal.
     */
    public final int getExercisesTotal() {
        return this.exercisesTotal;
    }

    /**
     * Returns true if some specified object is CourseProgress and is equal.
     */
    @Override
    public boolean equals(Object other) {
        // Fields are compared one by one in declaration order, and the first difference returns
        // false. The id goes through Intrinsics.areEqual because it is a nullable Long, while the
        // primitives use !=.
        if (this == other) {
            return true;
        } else if (!(other instanceof CourseProgress)) {
            return false;
        } else {
            CourseProgress otherCourseProgress = (CourseProgress) other;

            if (!Intrinsics.areEqual(this.id, otherCourseProgress.id)) {
                return false;
            } else if (this.chapterId != otherCourseProgress.chapterId) {
                return false;
            } else if (this.chapters != otherCourseProgress.chapters) {
                return false;
            } else if (this.chaptersCompleted != otherCourseProgress.chaptersCompleted) {
                return false;
            } else if (this.exercisesTotal != otherCourseProgress.exercisesTotal) {
                return false;
            } else {
                return this.exercisesCompleted == otherCourseProgress.exercisesCompleted;
            }
        }
    }

    public final Long getId() {
        return id;
    }

    /**
     * This field is read by equals and hashCode, so remove an instance held as a key in a
     * hash-based collection before calling this and re-add it after; the same holds for the two
     * setters below.
     */
    public final void setChaptersCompleted(int chaptersCompleted) {
        this.chaptersCompleted = chaptersCompleted;
    }

    public final void setExercisesCompleted(int exercisesCompleted) {
        this.exercisesCompleted = exercisesCompleted;
    }

    public final void setExercisesTotal(int exercisesTotal) {
        this.exercisesTotal = exercisesTotal;
    }


    /**
     * Returns hash code of this CourseProgress.
     */
    @Override
    public int hashCode() {
        // Folds each field into the running result by multiplying by 31 and adding, and int
        // overflow wraps silently. Ints count as their own hash. Example: a null id (0), chapterId
        // 1 and all counts 0 give ((((0*31+1)*31+0)*31+0)*31+0)*31+0 = 923521.
        Long idValue = this.id;
        int idHash = idValue != null ? idValue.hashCode() : 0;
        int chapterIdHash = Long.hashCode(this.chapterId);
        int chaptersHash = this.chapters;
        int chaptersCompletedHash = this.chaptersCompleted;
        int exercisesTotalHash = this.exercisesTotal;
        int exercisesCompletedHash = this.exercisesCompleted;
        return ((((idHash * 31 + chapterIdHash) * 31 + chaptersHash) * 31 + chaptersCompletedHash) * 31 + exercisesTotalHash) * 31 + exercisesCompletedHash;
    }

    /**
     * Returns string representation of this CourseProgress.
     */
    @Override
    public String toString() {
        // A null id prints as "null" through string concatenation.
        Long idValue = this.id;
        long chapterIdValue = this.chapterId;
        int chaptersValue = this.chapters;
        int chaptersCompletedValue = this.chaptersCompleted;
        int exercisesTotalValue = this.exercisesTotal;
        int exercisesCompletedValue = this.exercisesCompleted;
        return "CourseProgress(id=" + idValue + ", chapterId=" + chapterIdValue + ", chapters=" + chaptersValue + ", chaptersCompleted=" + chaptersCompletedValue + ", exercisesTotal=" + exercisesTotalValue + ", exercisesCompleted=" + exercisesCompletedValue + ")";
    }
}
