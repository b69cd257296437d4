/*
 * Declares what an exercise processor offers its callers: setup, readiness and start checks,
 * loading an ExerciseItem, and counts of items, questions and repeats. The checked exception that
 * loadExercise may throw keeps the item it concerned.
 */
package com.obraria.musiciankit.exercise.processors;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obraria.musiciankit.model.ExerciseItem;

import random.RandomHelper;
import settings.ExerciseSettings;

public interface ExerciseProcessor {

    void initialize();

    void setRandomHelper(RandomHelper randomHelper);

    boolean isReady();

    boolean canStart(Context context, ExerciseSettings settings);

    void loadExercise(ExerciseItem exerciseItem) throws ExerciseException;

    boolean isLoaded();

    ExerciseItem getExerciseItem();

    String getDescription();

    int getItemCount();

    int getQuestionCount();

    int getRepeatCount();

    boolean hasNext();

    RandomHelperFactory<? extends RandomHelper> getRandomHelperFactory();


    class ExerciseException extends Exception {

        private final ExerciseItem exerciseItem;

        /**
         * The message is built from the item before the field is assigned, so a null item fails
         * with a NullPointerException inside buildMessage.
         */
        public ExerciseException(Throwable cause, ExerciseItem exerciseItem) {
            super(buildMessage(exerciseItem), cause);
            this.exerciseItem = exerciseItem;
        }

        private static String buildMessage(@NonNull ExerciseItem item) {
            // For an item named Scales that is paid and not loaded, this gives "Failed creating
            // random helper for exercise Scales; paid = true: loaded = false".
            return "Failed creating random helper for exercise " + item.getName() + "; paid = " + item.isPaid() + ": loaded = " + item.isLoaded();
        }

    }

}
