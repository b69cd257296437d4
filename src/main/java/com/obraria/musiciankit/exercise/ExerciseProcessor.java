/*
 * Declares what an exercise processor must do: load an ExerciseItem through loadExercise, report
 * whether it is ready, loaded and finished, give answer and item counts, and hand out a
 * RandomHelper typed to a Question subtype. A failed load surfaces as ExerciseException, which
 * keeps the item it was loading next to the underlying cause.
 */
package com.obraria.musiciankit.exercise;

import android.content.Context;

import com.obraria.musiciankit.model.ExerciseItem;

import notation.StaveModel;

import domain.Question;

public interface ExerciseProcessor {

    class ExerciseException extends Exception {

        private final ExerciseItem exerciseItem;

        public ExerciseException(final Throwable cause, final ExerciseItem exerciseItem) {
            super(buildMessage(exerciseItem), cause);
            this.exerciseItem = exerciseItem;
        }

        /**
         * The message names the item and gives its paid and loaded flags. The item must be
         * non-null, because its getters are called while the message is built, before the
         * superclass constructor runs.
         */
        private static String buildMessage(final ExerciseItem exerciseItem) {
            return "Failed creating random helper for exercise "
                    + exerciseItem.getName()
                    + "; paid = " + exerciseItem.isPaid()
                    + ": loaded = " + exerciseItem.isLoaded();
        }
    }

    boolean isFinished();
    void setListener(Question listener);
    int getMode();
    String getName();
    boolean initialize(Context context, StaveModel staveModel);
    void reset();
    boolean isReady();
    ExerciseItem getExercise();

    void loadExercise(ExerciseItem exerciseItem) throws ExerciseException;
    RandomHelper<? extends Question> getRandomHelper();
    int getAnswerCount();

    int getCount();

    boolean isLoaded();
}
