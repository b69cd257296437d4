/*
 * Records one completion of an exercise as points, a time in milliseconds, a completedAt value,
 * the exercise id and an optional boxed id. Equality and hashing take all five fields, so two
 * completions with identical numbers but different ids are different values. No range is checked,
 * so zero or negative points or times are kept as given.
 */
package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class ExerciseCompletionFact {
    private Long id;
    private long points;
    private long timeMilliseconds;
    private long completedAt;
    private long exerciseId;

    /**
     * Accepts any values. The four long parameters after id come in the order points,
     * timeMilliseconds, completedAt, exerciseId; swapping any two still compiles because all are
     * long.
     */
    public ExerciseCompletionFact(Long id, long points, long timeMilliseconds, long completedAt, long exerciseId) {
        this.id = id;
        this.points = points;
        this.timeMilliseconds = timeMilliseconds;
        this.completedAt = completedAt;
        this.exerciseId = exerciseId;
    }

    /**
     * Returns the value of completedAt.
     */
    public final long getCompletedAt() {
        return this.completedAt;
    }

    /**
     * Returns the value of exerciseId.
     */
    public final long getExerciseId() {
        return this.exerciseId;
    }

    /**
     * Returns the value of id.
     */
    public final Long getId() {
        return this.id;
    }

    /**
     * Returns the value of points.
     */
    public final long getPoints() {
        return this.points;
    }

    /**
     * Returns the value of timeMilliseconds.
     */
    public final long getTimeMilliseconds() {
        return this.timeMilliseconds;
    }

    /**
     * Returns true if some specified object is ExerciseCompletionFact and is equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ExerciseCompletionFact)) {
            return false;
        } else {
            ExerciseCompletionFact otherExerciseCompletionFact = (ExerciseCompletionFact) other;

            // After the nullable id, the four longs are compared with != in declaration order, and
            // the first mismatch returns false.
            if (!Intrinsics.areEqual(this.id, otherExerciseCompletionFact.id)) {
                return false;
            } else if (this.points != otherExerciseCompletionFact.points) {
                return false;
            } else if (this.timeMilliseconds != otherExerciseCompletionFact.timeMilliseconds) {
                return false;
            } else if (this.completedAt != otherExerciseCompletionFact.completedAt) {
                return false;
            } else {
                return this.exerciseId == otherExerciseCompletionFact.exerciseId;
            }
        }
    }

    /**
     * Returns hash code of this ExerciseCompletionFact.
     */
    @Override
    public int hashCode() {
        // Each long goes through Long.hashCode before the multiply-by-31 fold. Example: a null id,
        // points 10 and every other field 0 give 10*31^3 = 297910.
        Long idValue = this.id;
        int idHash = idValue != null ? idValue.hashCode() : 0;
        int pointsHash = Long.hashCode(this.points);
        int timeMillisecondsHash = Long.hashCode(this.timeMilliseconds);
        int completedAtHash = Long.hashCode(this.completedAt);
        int exerciseIdHash = Long.hashCode(this.exerciseId);
        return ((((idHash * 31 + pointsHash) * 31 + timeMillisecondsHash) * 31 + completedAtHash) * 31) + exerciseIdHash;
    }

    /**
     * Returns string representation of this ExerciseCompletionFact.
     */
    @Override
    public String toString() {
        Long idValue = this.id;
        long pointsValue = this.points;
        long timeMillisecondsValue = this.timeMilliseconds;
        long completedAtValue = this.completedAt;
        long exerciseIdValue = this.exerciseId;
        return "ExerciseCompletionFact(id=" + idValue + ", points=" + pointsValue + ", timeMilliseconds=" + timeMillisecondsValue + ", completedAt=" + completedAtValue + ", exerciseId=" + exerciseIdValue + ")";
    }

}
