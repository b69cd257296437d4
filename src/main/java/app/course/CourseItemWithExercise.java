/*
 * Bundles a chapter item with the exercise it points to and the learner's score for that exercise.
 * Only the chapter item is required. The exercise and score may be null, and each is stored as
 * given. equals and hashCode combine all three, and a null exercise or score matches only another
 * null.
 */
package app.course;

import app.course2.CourseChapterItem;
import app.course2.Exercise;

import kotlin.jvm.internal.Intrinsics;

public final class CourseItemWithExercise {
    private final CourseChapterItem courseChapterItem;
    private final Exercise exercise;
    private final ExerciseProgress score;

    public CourseItemWithExercise(CourseChapterItem courseChapterItem, Exercise exercise, ExerciseProgress score) {
        // Only the chapter item is checked; exercise and score are deliberately accepted as null.
        Intrinsics.checkNotNullParameter(courseChapterItem, "courseChapterItem");

        this.courseChapterItem = courseChapterItem;
        this.exercise = exercise;
        this.score = score;
    }

    public final CourseChapterItem getCourseChapterItem() {
        return courseChapterItem;
    }

    public final Exercise getExercise() {
        return exercise;
    }

    public final ExerciseProgress getScore() {
        return score;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CourseItemWithExercise)) {
            return false;
        }

        CourseItemWithExercise that = (CourseItemWithExercise) other;

        // The chapter item is compared first, since it is the one value every instance is
        // guaranteed to carry.
        if (!Intrinsics.areEqual(courseChapterItem, that.courseChapterItem)) {
            return false;
        }

        if (!Intrinsics.areEqual(exercise, that.exercise)) {
            return false;
        }

        if (!Intrinsics.areEqual(score, that.score)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = courseChapterItem.hashCode();
        result = 31 * result + (exercise == null ? 0 : exercise.hashCode());
        // A missing score contributes 0, the same as a missing exercise on the line above.
        return 31 * result + (score == null ? 0 : score.hashCode());
    }

    @Override
    public String toString() {
        CourseChapterItem courseChapterItem = this.courseChapterItem;
        Exercise exercise = this.exercise;
        ExerciseProgress score = this.score;

        return "CourseItemWithExercise(courseChapterItem=" + courseChapterItem + ", exercise=" + exercise + ", score=" + score + ")";
    }
}
