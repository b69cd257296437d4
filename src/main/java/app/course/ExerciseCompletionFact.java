/*
 * Immutable record of one completed exercise: points earned, time taken in milliseconds, a
 * completion timestamp, the exercise id and an optional ExerciseDto2 for the exercise. No argument
 * is null-checked, and exercise may be null. All five fields take part in equals, hashCode and
 * toString.
 */
package app.course;

import kotlin.jvm.internal.Intrinsics;

public final class ExerciseCompletionFact {
   private final long points;
   private final long timeMilliseconds;
   private final long completedAt;
   /**
    * Stored and compared but exposed by no getter; only equals, hashCode and toString read it.
    */
   private final long exerciseId;
   private final ExerciseDto2 exercise;

   public ExerciseCompletionFact(long points, long timeMilliseconds, long completedAt, long exerciseId, ExerciseDto2 exercise) {
      this.points = points;
      this.timeMilliseconds = timeMilliseconds;
      this.completedAt = completedAt;
      this.exerciseId = exerciseId;
      this.exercise = exercise;
   }

   public final long getCompletedAt() {
      return this.completedAt;
   }

   public final ExerciseDto2 getExercise() {
      return this.exercise;
   }

   public final long getPoints() {
      return this.points;
   }

   public final long getTimeMilliseconds() {
      return this.timeMilliseconds;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ExerciseCompletionFact)) {
         return false;
      } else {
         ExerciseCompletionFact that = (ExerciseCompletionFact)other;
         // Fields are compared in declaration order and the first mismatch returns false; the
         // exercise comparison is null-safe, so two facts with null exercises and equal numbers
         // are equal.
         if(this.points != that.points) {
            return false;
         } else if(this.timeMilliseconds != that.timeMilliseconds) {
            return false;
         } else if(this.completedAt != that.completedAt) {
            return false;
         } else if(this.exerciseId != that.exerciseId) {
            return false;
         } else if(!Intrinsics.areEqual(this.exercise, that.exercise)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      int pointsHash = Long.hashCode(this.points);
      // The byte is promoted to int in each multiplication, so it acts as the usual multiplier 31;
      // int overflow wraps silently, which is acceptable for a hash.
      byte prime = 31;
      int timeHash = Long.hashCode(this.timeMilliseconds);
      int completedAtHash = Long.hashCode(this.completedAt);
      int exerciseIdHash = Long.hashCode(this.exerciseId);
      ExerciseDto2 exercise = this.exercise;
      int exerciseHash;
      if(exercise == null) {
         exerciseHash = 0;
      } else {
         exerciseHash = exercise.hashCode();
      }

      // Folds the five hashes left to right; e.g. all longs 0 and a null exercise give 0 at every
      // step, so the result is 0.
      return (((pointsHash * prime + timeHash) * prime + completedAtHash) * prime + exerciseIdHash) * prime + exerciseHash;
   }

   @Override
   public String toString() {
      long points = this.points;
      long timeMilliseconds = this.timeMilliseconds;
      long completedAt = this.completedAt;
      long exerciseId = this.exerciseId;
      ExerciseDto2 exercise = this.exercise;
      // The text begins with the label ExerciseCompletionFactWithExercise, not the class name, so
      // log searches must use that label.
      StringBuilder builder = new StringBuilder().append("ExerciseCompletionFactWithExercise(points=").append(points).append(", timeMilliseconds=").append(timeMilliseconds).append(", completedAt=").append(completedAt).append(", exerciseId=").append(exerciseId).append(", exercise=").append(exercise).append(')');
      return builder.toString();
   }
}
