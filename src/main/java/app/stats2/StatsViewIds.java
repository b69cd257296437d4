/*
 * Exposes seven view resource ids as public static int fields so code can refer to them through
 * one class.
 */
package app.stats2;

public abstract class StatsViewIds {
    public static int titleViewId = R.id.title_view;
    public static int primaryViewId = R.id.primary_view;
    public static int headerViewId = R.id.header_view;
    public static int footerViewId = R.id.footer_view;
    public static int listViewId = R.id.list_view;
    public static int chartViewId = R.id.chart_view;
    public static int emptyViewId = R.id.empty_view;
}
