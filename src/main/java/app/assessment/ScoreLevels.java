/*
 * Six compile-time int constants; javac inlines them into callers, so changing one needs those
 * callers recompiled.
 */
package app.assessment;

public abstract class ScoreLevels {
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_SEVEN = 7;
    public static final int data = 1;
    public static final int info = 2;
    public static final int text = 3;
}
