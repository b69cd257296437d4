package app.music.theory;

public abstract class LayoutIds {

    /**
     * Not final, so the value is read at run time rather than inlined into callers.
     */
    public static int LAYOUT_ID = 2130903047;
}
