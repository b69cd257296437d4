package app.chapters;

/**
 * These are not final, so every use reads the current value.
 */
public abstract class LayoutIds {
    public static int layoutRes1 = 2131558473;
    public static int layoutRes2 = 2131558474;
    public static int layoutRes3 = 2131558475;
    public static int layoutRes4 = 2131558564;
}
