/*
 * Holds view ids in non-final static ints: thirty-two fixed literals and thirteen read from the
 * generated R.id class. The numbered names say nothing about the values or their order. Callers
 * read the fields directly.
 */
package app.resources9;

import com.obraria.musiciankit.R;

public abstract class ViewIds {

    public static int viewOne = 2131363026;

    public static int viewTwo = 2131363027;

    public static int viewThree = 2131363028;

    public static int viewFour = 2131363085;

    public static int viewFive = 2131363086;

    public static int viewSix = 2131363100;

    /**
     * Values drop here: viewSeven (2131361943) is lower than viewOne (2131363026), so the numbered
     * names do not sort by value.
     */
    public static int viewSeven = 2131361943;

    public static int viewEight = 2131361971;

    public static int viewNine = 2131361993;

    public static int viewTen = 2131362031;

    public static int viewEleven = 2131362065;

    public static int viewTwelve = 2131362101;

    public static int viewFourteen = 2131362102;

    public static int viewFifteen = 2131362108;

    public static int viewSixteen = 2131362190;

    public static int viewSeventeen = 2131362196;

    public static int viewEighteen = 2131362197;

    public static int viewNineteen = 2131362207;

    public static int viewTwenty = 2131362330;

    public static int viewTwentyOne = 2131362584;

    public static int viewTwentyTwo = 2131362585;

    public static int viewTwentyThree = 2131362673;

    public static int viewTwentyFour = 2131362712;

    public static int viewTwentyFive = 2131362738;

    public static int viewTwentySix = 2131362878;

    public static int viewTwentySeven = 2131362898;

    public static int viewTwentyEight = 2131362937;

    public static int viewTwentyNine = 2131362938;

    public static int viewThirty = 2131362946;

    public static int viewThirtyOne = 2131363022;

    public static int viewThirtyTwo = 2131363023;

    /**
     * viewThirteen (2131363025) lies between viewThirtyTwo and viewOne, not next to viewTwelve
     * (2131362101) and viewFourteen (2131362102).
     */
    public static int viewThirteen = 2131363025;

    /**
     * These copy their values from R.id when the class is initialized.
     */
    public static int app_bar = R.id.app_bar;
    public static int empty_state = R.id.empty_state;
    public static int progress_bar = R.id.progress_bar;
    public static int recycler_view = R.id.recycler_view;
    public static int toolbar = R.id.toolbar;
    public static int icon = R.id.icon;
    public static int subtitle = R.id.subtitle;
    public static int button = R.id.button;
    public static int easyModeCard = R.id.easyModeCard;
    public static int card = R.id.card;
    public static int navHostContainer = R.id.navHostContainer;
    public static int contentContainer = R.id.contentContainer;
    public static int bottomNavigation = R.id.bottomNavigation;
}
