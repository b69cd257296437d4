package app.core;

/**
 * Holder of the boolean resources the custom exercise list screens use.
 */
public abstract class Bools {
    public static int twoPane = R.bool.twoPane;
}
