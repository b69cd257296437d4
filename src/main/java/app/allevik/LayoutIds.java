package app.allevik;

public abstract class LayoutIds {

    public static int exercise_activity = R.layout.exercise_activity;

}
