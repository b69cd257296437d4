package app.ui;

/**
 * Holder of the navigation graph ids the instrument screens inflate.
 */
public abstract class NavigationIds {
    public static int instrumentSelectionGraph = R.navigation.instrument_selection_graph;
}
