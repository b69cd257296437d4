/*
 * Holds seven fixed int values and seven values taken from the generated R.id class. All fourteen
 * are public static fields that are not final, so any code can reassign them, and readers see the
 * value assigned last.
 */
package app.resources3;

import com.obraria.musiciankit.R;

public abstract class ViewIds {
    public static int viewIdOne = 2131361944;
    public static int viewIdTwo = 2131361986;
    public static int viewIdThree = 2131361995;
    public static int viewIdFour = 2131362812;
    public static int viewIdFive = 2131363001;
    public static int viewIdSix = 2131363002;
    public static int viewIdSeven = 2131363022;
    public static int buttonOne = R.id.buttonOne;
    public static int buttonTwo = R.id.buttonTwo;
    public static int container = R.id.container;
    public static int progressBar = R.id.progressBar;
    public static int scrollView = R.id.scrollView;
    public static int statusText = R.id.statusText;
    public static int toolbar = R.id.toolbar;
}
