/*
 * Pairs an Exercise with an optional Score as an immutable value whose equality, hash and text
 * form are built from both fields. The exercise must be non-null, while the score may be null,
 * meaning no score is attached.
 */
package app.course;

import app.course2.Exercise;
import app.course2.Score;
import kotlin.jvm.internal.Intrinsics;

public final class ExerciseAndScore {
   private final Exercise exercise;
   private final Score score;

   public ExerciseAndScore(Exercise exercise, Score score) {
      // Throws on a null exercise before any field is set; score is not checked, so null is
      // allowed for it.
      Intrinsics.checkNotNullParameter(exercise, "exercise");
      this.exercise = exercise;
      this.score = score;
   }

   public final Exercise getExercise() {
      return this.exercise;
   }

   public final Score getScore() {
      return this.score;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ExerciseAndScore)) {
         return false;
      } else {
         ExerciseAndScore that = (ExerciseAndScore)other;
         if(!Intrinsics.areEqual(this.exercise, that.exercise)) {
            return false;
         } else if(!Intrinsics.areEqual(this.score, that.score)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // A null score contributes 0, so a pair with no score hashes to exactly exerciseHash * 31;
      // e.g. an exercise hash of 2 gives 62.
      int exerciseHash = this.exercise.hashCode();
      Score score = this.score;
      int scoreHash;
      if(score == null) {
         scoreHash = 0;
      } else {
         scoreHash = score.hashCode();
      }

      return exerciseHash * 31 + scoreHash;
   }

   @Override
   public String toString() {
      Exercise exercise = this.exercise;
      Score score = this.score;
      StringBuilder builder = new StringBuilder().append("ExerciseAndScore(exercise=").append(exercise).append(", score=").append(score).append(')');
      return builder.toString();
   }
}
