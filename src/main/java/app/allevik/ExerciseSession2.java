/*
 * Declares the contract every exercise session implements: observable state, an answer listener,
 * turning indexed steps into questions, lifecycle attachment, stopping and clearing.
 */
package app.allevik;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.answers.Answer;
import app.answers.IndexedStep;
import app.answers.QuestionBase;

public interface ExerciseSession2 {

    LiveData getState();

    void setListener(Answer listener);

    QuestionBase process(IndexedStep step);

    void attach(LifecycleOwner lifecycleOwner);

    void stop();

    void clear();

    /**
     * Static helpers whose bodies do nothing with their arguments.
     */
    abstract class ExerciseSessionDefaults {

        public static void onStart(ExerciseSession2 session) {
            // Do nothing
        }

        public static void bindLifecycle(ExerciseSession2 session, LifecycleOwner lifecycleOwner) {
            // Do nothing
        }
    }
}
