package app.core;

/**
 * Holder of the layouts the custom exercise list screens use.
 */
public abstract class Layouts {
    public static int customExerciseItem = R.layout.custom_exercise_item;
    public static int myCustomExercisesActivity = R.layout.my_custom_exercises_activity;
}
