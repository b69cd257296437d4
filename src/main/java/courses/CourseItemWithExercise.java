/*
 * Combines a course chapter item with an optional exercise and an optional score. The nested
 * Exercise holds an exercise's id, category, name, question count, paid flag and order. The nested
 * Score holds an answered count and a points count, and both nested types are immutable values.
 * Only the chapter item is null-checked, so equality and hashing treat the exercise and score
 * null-safely, and callers reading getExerciseItem or getScore must handle null. Equality is deep
 * and relies on each part's own equals.
 */
package courses;

import com.obraria.musiciankit.model.EntityId;

import kotlin.jvm.internal.Intrinsics;

public final class CourseItemWithExercise {
    /**
     * The only part the constructor null-checks.
     */
    private final CourseChapterItem courseChapterItem;
    /**
     * Null when no exercise is attached to the item.
     */
    private final Exercise exerciseItem;
    /**
     * Null when the item has no score.
     */
    private final Score score;

    public static final class Exercise {
        private final int category;
        private final EntityId id;
        private final boolean isPaid;
        private final String name;
        /**
         * Has no getter, but still takes part in equality, hashing and the text form.
         */
        private final int order;
        private final int questionsCount;

        public Exercise(EntityId id, int category, String name, int questionsCount, boolean isPaid, int order) {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(name, "name");
            this.id = id;
            this.category = category;
            this.name = name;
            this.questionsCount = questionsCount;
            this.isPaid = isPaid;
            this.order = order;
        }

        public final int getCategory() {
            return this.category;
        }

        public final EntityId getId() {
            return this.id;
        }

        public final String getName() {
            return this.name;
        }

        public final int getQuestionsCount() {
            return this.questionsCount;
        }

        public final boolean isPaid() {
            return this.isPaid;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Exercise)) {
                return false;
            }
            Exercise exercise = (Exercise) obj;
            return Intrinsics.areEqual(this.id, exercise.id) && this.category == exercise.category && Intrinsics.areEqual(this.name, exercise.name) && this.questionsCount == exercise.questionsCount && this.isPaid == exercise.isPaid && this.order == exercise.order;
        }

        public int hashCode() {
            return (((((((((this.id.hashCode() * 31) + Integer.hashCode(this.category)) * 31) + this.name.hashCode()) * 31) + Integer.hashCode(this.questionsCount)) * 31) + Boolean.hashCode(this.isPaid)) * 31) + Integer.hashCode(this.order);
        }

        public String toString() {
            EntityId id = this.id;
            int category = this.category;
            String name = this.name;
            int questionsCount = this.questionsCount;
            boolean isPaid = this.isPaid;
            int order = this.order;
            return "Exercise(id=" + id + ", category=" + category + ", name=" + name + ", questionsCount=" + questionsCount + ", isPaid=" + isPaid + ", order=" + order + ")";
        }
    }

    /**
     * Immutable pair of counts with no range checks, so zero or negative values are accepted.
     */
    public static final class Score {
        private final int points;
        private final int userAnswered;

        /**
         * Takes userAnswered first and points second, while the fields are declared the other way
         * round; both are ints, so swapped arguments at a call site still compile.
         */
        public Score(int userAnswered, int points) {
            this.userAnswered = userAnswered;
            this.points = points;
        }

        public final int getUserAnswered() {
            return this.userAnswered;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Score)) {
                return false;
            }
            Score score = (Score) obj;
            // Both counts must match for equality.
            return this.userAnswered == score.userAnswered && this.points == score.points;
        }

        public int hashCode() {
            return (Integer.hashCode(this.userAnswered) * 31) + Integer.hashCode(this.points);
        }

        public String toString() {
            return "Score(userAnswered=" + this.userAnswered + ", points=" + this.points + ")";
        }
    }

    public CourseItemWithExercise(CourseChapterItem courseChapterItem, Exercise exercise, Score score) {
        Intrinsics.checkNotNullParameter(courseChapterItem, "courseChapterItem");
        this.courseChapterItem = courseChapterItem;
        this.exerciseItem = exercise;
        this.score = score;
    }

    public final CourseChapterItem getCourseChapterItem() {
        return this.courseChapterItem;
    }

    public final Exercise getExerciseItem() {
        return this.exerciseItem;
    }

    public final Score getScore() {
        return this.score;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CourseItemWithExercise)) {
            return false;
        }
        CourseItemWithExercise courseItemWithExercise = (CourseItemWithExercise) obj;
        if (!Intrinsics.areEqual(this.courseChapterItem, courseItemWithExercise.courseChapterItem) || !Intrinsics.areEqual(this.exerciseItem, courseItemWithExercise.exerciseItem) || !Intrinsics.areEqual(this.score, courseItemWithExercise.score)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The fold is item hash times 31, plus the exercise hash or 0, times 31, plus the score
        // hash or 0. For example, with exercise and score both null the result is item.hashCode()
        // * 31 * 31, wrapping on int overflow.
        int itemHash = this.courseChapterItem.hashCode() * 31;
        Exercise exercise = this.exerciseItem;
        int exerciseHash = (itemHash + (exercise == null ? 0 : exercise.hashCode())) * 31;
        Score score = this.score;
        return exerciseHash + (score != null ? score.hashCode() : 0);
    }

    public String toString() {
        CourseChapterItem courseChapterItem = this.courseChapterItem;
        Exercise exercise = this.exerciseItem;
        Score score = this.score;
        return "CourseItemWithExercise(courseChapterItem=" + courseChapterItem + ", exerciseItem=" + exercise + ", score=" + score + ")";
    }
}
