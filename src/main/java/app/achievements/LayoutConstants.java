/*
 * Two span-count constants, six and two; javac inlines them into callers.
 */
package app.achievements;

public abstract class LayoutConstants {
   public static final int GRID_SPAN_COUNT = 6;
   public static final int SPAN_COUNT = 2;
}
