/*
 * Immutable pair of an exercise and its optional progress record, compared by value: equals and
 * hashCode both cover the two fields, so instances with equal parts behave as the same element in
 * sets and as the same map key. The exercise is checked non-null on construction, while the score
 * may be null and then adds zero to the hash.
 */
package app.data.dao;

import app.course.ExerciseProgress;
import app.course2.Exercise;
import kotlin.jvm.internal.Intrinsics;

public final class ExerciseWithScore {
    private final Exercise exercise;
    private final ExerciseProgress score;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExerciseWithScore)) {
            return false;
        }
        ExerciseWithScore exerciseWithScore = (ExerciseWithScore) other;
        return Intrinsics.areEqual(this.exercise, exerciseWithScore.exercise) && Intrinsics.areEqual(this.score, exerciseWithScore.score);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination: with an exercise hash of 7 and a score hash of 5 the
        // result is 7*31+5 = 222, and with a null score it is 217.
        int iHashCode = this.exercise.hashCode() * 31;
        ExerciseProgress exerciseProgress = this.score;
        return iHashCode + (exerciseProgress == null ? 0 : exerciseProgress.hashCode());
    }

    @Override
    public String toString() {
        return "ExerciseWithScoreDto(exercise=" + this.exercise + ", score=" + this.score + ")";
    }

    public ExerciseWithScore(Exercise exercise, ExerciseProgress exerciseProgress) {
        // Fails fast on a null exercise, so hashCode can call exercise.hashCode() without a null
        // check; the score is stored unchecked.
        Intrinsics.checkNotNullParameter(exercise, "exercise");
        this.exercise = exercise;
        this.score = exerciseProgress;
    }

    public final Exercise getExercise() {
        return this.exercise;
    }

    public final ExerciseProgress getScore() {
        return this.score;
    }
}
