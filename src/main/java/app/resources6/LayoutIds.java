package app.resources6;

/**
 * Generated Android layout IDs (R.layout).
 */
public abstract class LayoutIds {
    /**
     * Resource-build values, read at runtime because the fields are non-final.
     */
    public static int fragment_score_detail = 2131558469;
    public static int view_score_details_category = 2131558597;
}
