/*
 * Collects the view ids the custom exercise list screens look up, each copied from the R.id entry
 * of the same name. The fields are plain static ints, not compile-time constants, so callers read
 * them at run time instead of inlining their values.
 */
package app.core;

/**
 * Holder of the view ids the custom exercise list screens use.
 */
public abstract class ViewIds {
    public static int actionPanel = R.id.actionPanel;
    public static int addButton = R.id.addButton;
    public static int closeButton = R.id.closeButton;
    public static int contentPanel = R.id.contentPanel;
    public static int contentRow = R.id.contentRow;
    public static int coordinatorLayout = R.id.coordinatorLayout;
    public static int deleteButton = R.id.deleteButton;
    public static int duplicateButton = R.id.duplicateButton;
    public static int exerciseSubtitle = R.id.exerciseSubtitle;
    public static int exerciseTasks = R.id.exerciseTasks;
    public static int exerciseTitle = R.id.exerciseTitle;
    public static int menuButton = R.id.menuButton;
    public static int openButton = R.id.openButton;
    public static int recyclerView = R.id.recyclerView;
    public static int toolbar = R.id.toolbar;
}
