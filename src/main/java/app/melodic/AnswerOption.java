/*
 * A true-or-false answer choice that also carries its melody, which MelodyQuestion compares with
 * the correct melody when the option is wrong.
 */
package app.melodic;

import app.music.theory.NoteSequence;
import app.answers.BooleanAnswer;

import kotlin.jvm.internal.Intrinsics;

public final class AnswerOption extends BooleanAnswer {
   private final NoteSequence melody;

   public AnswerOption(NoteSequence melody, boolean isCorrect) {
      super(isCorrect);
      Intrinsics.checkNotNullParameter(melody, "melody");
      this.melody = melody;
   }

   public final NoteSequence getMelody() {
      return this.melody;
   }
}
