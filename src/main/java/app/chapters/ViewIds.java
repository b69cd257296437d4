/*
 * Abstract holder of public static int view references, mutable because none is final. Fifteen
 * numbered fields carry literal values, and the named ones copy identifiers from the generated
 * R.id class when this class initialises.
 */
package app.chapters;

import com.obraria.musiciankit.R;

public abstract class ViewIds {
    public static int viewId1 = 2131361851;
    public static int viewId2 = 2131361909;
    public static int viewId3 = 2131361976;
    public static int viewId4 = 2131362041;
    public static int viewId5 = 2131362042;
    public static int viewId6 = 2131362043;
    public static int viewId7 = 2131362044;
    public static int viewId8 = 2131362179;
    public static int viewId9 = 2131362205;
    public static int viewId10 = 2131362206;
    public static int viewId11 = 2131362232;
    public static int viewId12 = 2131362235;
    public static int viewId13 = 2131362470;
    public static int viewId14 = 2131362738;
    public static int viewId15 = 2131363022;
    /**
     * Each named field mirrors the R.id entry of the same name, so removing or renaming that id in
     * the layouts makes this class fail to compile.
     */
    public static int image = R.id.image;
    public static int subtitle = R.id.subtitle;
    public static int title = R.id.title;
    public static int textFour = R.id.textFour;
    public static int textOne = R.id.textOne;
    public static int textThree = R.id.textThree;
    public static int textTwo = R.id.textTwo;
    public static int appBar = R.id.appBar;
    public static int buttonAction = R.id.buttonAction;
    public static int group = R.id.group;
    public static int progress = R.id.progress;
    public static int recycler = R.id.recycler;
    public static int textPrimary = R.id.textPrimary;
    public static int textSecondary = R.id.textSecondary;
    public static int toolbar = R.id.toolbar;
}
