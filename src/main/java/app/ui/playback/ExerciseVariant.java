/*
 * Abstract Answer subtype that only passes its correctness flag up to Answer.
 */
package app.ui.playback;

import app.answers.Answer;

public abstract class ExerciseVariant extends Answer {
   public ExerciseVariant(boolean correct) {
      super(correct);
   }
}
