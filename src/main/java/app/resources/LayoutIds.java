package app.resources;

/**
 * Layout resource ids held as public non-final ints, so any code can reassign them.
 */
public abstract class LayoutIds {
    public static int layoutId1 = 2131558565;
    public static int layoutId2 = 2131558750;
    public static int layoutId3 = 2131558751;
    public static int layoutId4 = 2131558752;
    public static int layoutId5 = 2131558753;
    public static int layoutId6 = 2131558754;
}
