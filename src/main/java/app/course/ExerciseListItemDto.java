/*
 * Bundles one list entry: the exercise summary, an optional melodic dictation extension and an
 * optional progress score. Only the exercise is required; the other two may be null and count as 0
 * in the hash. Instances are immutable and compared by value across all three fields.
 */
package app.course;

import kotlin.jvm.internal.Intrinsics;

public final class ExerciseListItemDto {
   private final ExerciseListItemExerciseDto exercise;
   private final MelodicDictationExtensionDto melodicDictation;
   private final ExerciseProgress score;

   public ExerciseListItemDto(ExerciseListItemExerciseDto exercise, MelodicDictationExtensionDto melodicDictation, ExerciseProgress score) {
      Intrinsics.checkNotNullParameter(exercise, "exercise");
      this.exercise = exercise;
      this.melodicDictation = melodicDictation;
      this.score = score;
   }

   public final ExerciseListItemExerciseDto getExercise() {
      return this.exercise;
   }

   public final MelodicDictationExtensionDto getMelodicDictation() {
      return this.melodicDictation;
   }

   public final ExerciseProgress getScore() {
      return this.score;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ExerciseListItemDto)) {
         return false;
      } else {
         ExerciseListItemDto that = (ExerciseListItemDto)other;
         // Each comparison is null-safe through Intrinsics.areEqual, so two items that both lack
         // the extension or the score still match.
         if(!Intrinsics.areEqual(this.exercise, that.exercise)) {
            return false;
         } else if(!Intrinsics.areEqual(this.melodicDictation, that.melodicDictation)) {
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
      // The exercise is non-null by construction, so its hash is taken directly.
      int hash = this.exercise.hashCode();
      Object value = this.melodicDictation;
      // hash is reused below for the score's part; it is reset to this zero first so that a null
      // score adds 0 instead of the exercise hash.
      byte zero = 0;
      int melodicDictationHash;
      if(value == null) {
         melodicDictationHash = 0;
      } else {
         melodicDictationHash = value.hashCode();
      }

      int result = (hash * 31 + melodicDictationHash) * 31;
      value = this.score;
      hash = zero;
      if(value != null) {
         hash = value.hashCode();
      }

      // Example: an exercise hash of 1 with both optional fields null gives (1 * 31 + 0) * 31 + 0
      // = 961.
      return result + hash;
   }

   @Override
   public String toString() {
      ExerciseListItemExerciseDto exercise = this.exercise;
      MelodicDictationExtensionDto melodicDictation = this.melodicDictation;
      ExerciseProgress score = this.score;
      StringBuilder builder = new StringBuilder().append("ExerciseListItemDto(exercise=").append(exercise).append(", melodicDictation=").append(melodicDictation).append(", score=").append(score).append(')');
      return builder.toString();
   }
}
