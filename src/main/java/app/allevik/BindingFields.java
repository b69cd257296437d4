package app.allevik;

/**
 * Data-binding variable ids (the BR fields) of the exercise module's layouts: fragment_exercise_rhythm
 * binds its result model as viewModel.
 */
public abstract class BindingFields {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
