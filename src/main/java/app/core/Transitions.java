package app.core;

/**
 * Holder of the transitions the custom exercise list screens use.
 */
public abstract class Transitions {
    public static int exercisesEnter = R.transition.exercises_enter;
}
