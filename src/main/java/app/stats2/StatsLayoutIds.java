/*
 * Exposes three layout resource ids as public static int fields.
 */
package app.stats2;

public abstract class StatsLayoutIds {
    public static int statisticsItemLayoutId = R.layout.statistics_item;
    public static int cardLayoutId = R.layout.card_layout;
    public static int dialogLayoutId = R.layout.dialog_layout;
}
