/*
 * Holds seven non-final static int identifiers, so callers read their current values at run time
 * instead of inlined constants.
 */
package app.assessment;

public abstract class LayoutIds {
    public static int layoutId1 = 2131558460;
    public static int layoutId2 = 2131558511;
    public static int layoutId3 = 2131558590;
    public static int layoutId4 = 2131558715;
    public static int layoutId5 = 2131558724;
    public static int layoutId6 = 2131558725;
    public static int layoutId7 = 2131558726;
}
