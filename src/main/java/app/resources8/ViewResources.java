/*
 * Holds view ids as static ints: six numbered fields set to fixed integers in the static block,
 * and six named ids read from the imported R class.
 */
package app.resources8;

public abstract class ViewResources
{
    public static int viewId1;
    public static int viewId2;
    public static int viewId3;
    public static int viewId4;
    public static int viewId5;
    public static int viewId6;
    
    static {
        ViewResources.viewId1 = 2131362046;
        ViewResources.viewId2 = 2131362318;
        ViewResources.viewId3 = 2131362349;
        ViewResources.viewId4 = 2131362763;
        ViewResources.viewId5 = 2131362972;
        ViewResources.viewId6 = 2131362973;
    }
    /**
     * None of these fields is final, so code that reassigns one changes the id that every later
     * read returns.
     */
    public static int actionButton = com.obraria.musiciankit.R.id.actionButton;
    public static int checkBox = com.obraria.musiciankit.R.id.checkBox;
    public static int header = com.obraria.musiciankit.R.id.header;
    public static int icon = com.obraria.musiciankit.R.id.icon;
    public static int subtitle = com.obraria.musiciankit.R.id.subtitle;
    public static int title = com.obraria.musiciankit.R.id.title;
}
