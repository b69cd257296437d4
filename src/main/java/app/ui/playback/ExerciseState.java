/*
 * Abstract question that holds an optional Key settings value and makes subclasses build a sized
 * ScoreData renderer and ActivityQuery panels, either generic or for a given Answer.
 */
package app.ui.playback;

import app.answers.Answer;
import app.answers.QuestionBase;
import app.core.ScoreData;
import app.music.theory.Key;

import app.notation.ActivityQuery;

import android.content.Context;

public abstract class ExerciseState extends QuestionBase {
   private final Key settings;

   public ExerciseState(int cat, Key settings) {
      super(cat);
      this.settings = settings;
   }

   public abstract ScoreData createSizedRenderer(Context context, int width, int height);

   public abstract ActivityQuery createPanel(Context context);

   public abstract ActivityQuery createPanelFor(Context context, Answer option);

   /**
    * Returns null by default, so no per-answer renderer exists unless a subclass overrides this.
    */
   public ScoreData createRenderer(Context context, Answer option, int width, int height) {
      return null;
   }

   public final Key getSettings() {
      return this.settings;
   }

   public final boolean hasSettings() {
      return this.settings != null;
   }
}
