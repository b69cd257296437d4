package app.resids;

/**
 * View resource ID.
 */
public abstract class ViewIdsSmall {
    /**
     * This field is public and not final, so any code may reassign it.
     */
    public static int dialogTitleId = 2131362081;
}
