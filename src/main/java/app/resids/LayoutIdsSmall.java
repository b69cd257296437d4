package app.resids;

/**
 * Layout resource ID.
 */
public abstract class LayoutIdsSmall {
    /**
     * This field is public and not final, so any code may reassign it.
     */
    public static int dialogBodyId = 2131558484;
}
