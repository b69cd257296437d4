/*
 * Groups int navigation identifiers as non-final static fields. TheoryChapterNavigator compares
 * the current destination against the item and course destination ids, then navigates to
 * chapterDestination or courseChapterAction.
 */
package app.theory.navigation;

public abstract class NavIds {
    public static int courseChapterAction = 2131361864;
    public static int chapterDestination = 2131361865;
    public static int theoryChapterItemAction = 2131362043;
    public static int theoryChapterItemDestination = 2131362112;
    public static int courseDestination = 2131362113;
    public static int exerciseDestination = 2131362114;
    public static int practiceDestination = 2131362115;
    public static int settingsDestination = 2131362116;
    public static int profileDestination = 2131362117;
    public static int progressDestination = 2131362570;
}
