/*
 * Mutable holder that fixes a full exercise at construction and lets a melodic dictation extension
 * and a score be attached later through setters. Both start as null until set, and with no equals
 * or hashCode of its own, instances compare by identity.
 */
package app.course;

import kotlin.jvm.internal.Intrinsics;

public final class ExerciseState {
   private MelodicDictationExtensionDto melodicDictation;
   private ChordProgressionExtension score;
   private final FullExerciseDto exercise;

   public ExerciseState(FullExerciseDto exercise) {
      Intrinsics.checkNotNullParameter(exercise, "exercise");
      this.exercise = exercise;
   }

   public final ChordProgressionExtension getScore() {
      return this.score;
   }

   public final FullExerciseDto getExercise() {
      return this.exercise;
   }

   public final MelodicDictationExtensionDto getMelodicDictation() {
      return this.melodicDictation;
   }

   public final void setScore(ChordProgressionExtension score) {
      this.score = score;
   }

   public final void setMelodicDictation(MelodicDictationExtensionDto melodicDictation) {
      this.melodicDictation = melodicDictation;
   }
}
