/*
 * Singleton holding three fixed integer tables (short steps, medium steps, all values) and a
 * default count of 8.
 */
package app.editor;

public final class IntervalTables {
    public static final IntervalTables INSTANCE = new IntervalTables();
    private static final Integer[] shortSteps = {1, 2, 3, 4, 5, 10, 15};
    private static final Integer[] mediumSteps = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 20};
    private static final Integer[] allValues = {3, 4, 5, 6, 7, 8, 9, 10, 15, 20, 30, 40, 50, 100, 500};
    public static final int defaultCount = 8;

    private IntervalTables() {
    }

    /**
     * Each getter returns the shared static array itself, so writing into a returned array changes
     * it for every later caller.
     */
    public final Integer[] getShortSteps() {
        return shortSteps;
    }

    public final Integer[] getMediumSteps() {
        return mediumSteps;
    }

    public final Integer[] getAllValues() {
        return allValues;
    }
}
