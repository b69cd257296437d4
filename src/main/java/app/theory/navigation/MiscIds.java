/*
 * Holds three int identifiers in static fields that are not final.
 */
package app.theory.navigation;

public abstract class MiscIds {
    public static int listItemLayoutId = 2131558438;
    public static int toolbarLayoutId = 2131558503;
    public static int dialogLayoutId = 2131558566;
}
