/*
 * Holds eight view ids as public static int literals; because they are not final, a reassignment
 * is seen by every reader.
 */
package app.resources6;

/**
 * Generated Android view IDs (R.id).
 */
public abstract class ViewIds {
    public static int animationView = 2131362368;
    public static int categoryView = 2131362392;
    public static int chartContainer = 2131362397;
    public static int chartView = 2131362398;
    public static int loadingStateView = 2131362567;
    public static int recyclerView = 2131362848;
    public static int statusBarView = 2131363022;
    public static int textViewScore = 2131363055;
}
