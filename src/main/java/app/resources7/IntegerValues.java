package app.resources7;

/**
 * One compile-time int constant, inlined into callers when they compile.
 */
public abstract class IntegerValues {
    public static final int DEFAULT_COUNT = 4;
}
