/*
 * Holds view ids as static int fields for lookups by id. The numbered entries are fixed integer
 * literals. The named entries are read from the generated R.id class, so they track the resource
 * table when it is rebuilt.
 */
package app.resources;

public abstract class ViewIds {
    public static int viewId1 = 2131361851;
    public static int viewId2 = 2131361909;
    public static int viewId3 = 2131361926;
    public static int viewId4 = 2131362229;
    public static int viewId5 = 2131362230;
    public static int viewId6 = 2131362232;
    public static int viewId7 = 2131362235;
    public static int viewId8 = 2131362396;
    public static int viewId9 = 2131362738;
    public static int viewId10 = 2131362838;
    public static int viewId11 = 2131362839;
    public static int viewId12 = 2131363008;
    public static int viewId13 = 2131363022;

    /**
     * Each named field below copies the same-named R.id value, so appBar, label, toolbar and the
     * others keep their resource names. Renaming the resource requires renaming the reference
     * here.
     */
    public static int appBar = com.obraria.musiciankit.R.id.appBar;
    public static int cardImage = com.obraria.musiciankit.R.id.cardImage;
    public static int cardSubtitle = com.obraria.musiciankit.R.id.cardSubtitle;
    public static int cardTitle = com.obraria.musiciankit.R.id.cardTitle;
    public static int firstDivider = com.obraria.musiciankit.R.id.firstDivider;
    public static int icon = com.obraria.musiciankit.R.id.icon;
    public static int label = com.obraria.musiciankit.R.id.label;
    public static int recyclerView = com.obraria.musiciankit.R.id.recyclerView;
    public static int secondDivider = com.obraria.musiciankit.R.id.secondDivider;
    public static int subtitle = com.obraria.musiciankit.R.id.subtitle;
    public static int title = com.obraria.musiciankit.R.id.title;
    public static int toolbar = com.obraria.musiciankit.R.id.toolbar;
    public static int value = com.obraria.musiciankit.R.id.value;
}
