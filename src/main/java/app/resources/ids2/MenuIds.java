package app.resources.ids2;

// View id resources.
public abstract class MenuIds {

    /**
     * Non-final, so callers read the value at run time.
     */
    public static int menuItemId = 2131362460;
}
