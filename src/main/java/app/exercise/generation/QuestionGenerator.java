/*
 * Common contract: turn a named weakest-units card into a savable custom exercise.
 */
package app.exercise.generation;

import app.exercise.save.CustomExerciseSaveModel;

import stats.WeakestUnitsCardModel;

public interface QuestionGenerator {
    CustomExerciseSaveModel generate(String name, WeakestUnitsCardModel model);
}
