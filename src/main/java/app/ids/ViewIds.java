/*
 * Public static holders for view identifiers. Literal integer values come first, then values
 * copied from the generated R.id class when ViewIds is first loaded. Callers can read these fields
 * in place of R.id directly.
 */
package app.ids;

import com.obraria.musiciankit.R;

public abstract class ViewIds {
    /**
     * These are fixed literals, so they do not follow later changes in the generated R class. Each
     * field name repeats its literal in hexadecimal, so a name and its value must be edited
     * together.
     */
    public static int viewId7f0a03b7 = 0x7f0a03b7;
    public static int viewId7f0a03c6 = 0x7f0a03c6;
    public static int viewId7f0a03f1 = 0x7f0a03f1;
    public static int viewId7f0a0460 = 0x7f0a0460;
    public static int viewId7f0a0461 = 0x7f0a0461;
    public static int viewId7f0a0483 = 0x7f0a0483;
    public static int viewId7f0a049c = 0x7f0a049c;
    public static int viewId7f0a04ce = 0x7f0a04ce;
    public static int viewId7f0a050f = 0x7f0a050f;
    public static int viewId7f0a0078 = 0x7f0a0078;
    public static int viewId7f0a0079 = 0x7f0a0079;
    public static int viewId7f0a00c4 = 0x7f0a00c4;
    public static int viewId7f0a00c5 = 0x7f0a00c5;
    public static int viewId7f0a00c6 = 0x7f0a00c6;
    public static int viewId7f0a00c7 = 0x7f0a00c7;
    public static int viewId7f0a0101 = 0x7f0a0101;
    public static int viewId7f0a0107 = 0x7f0a0107;
    public static int viewId7f0a0108 = 0x7f0a0108;
    public static int viewId7f0a0109 = 0x7f0a0109;
    public static int viewId7f0a010a = 0x7f0a010a;
    public static int viewId7f0a0125 = 0x7f0a0125;
    public static int viewId7f0a012c = 0x7f0a012c;
    public static int viewId7f0a0130 = 0x7f0a0130;
    public static int viewId7f0a01a8 = 0x7f0a01a8;
    public static int viewId7f0a0240 = 0x7f0a0240;
    public static int viewId7f0a0244 = 0x7f0a0244;
    public static int viewId7f0a0245 = 0x7f0a0245;
    public static int viewId7f0a0246 = 0x7f0a0246;
    public static int viewId7f0a0247 = 0x7f0a0247;
    public static int viewId7f0a025b = 0x7f0a025b;
    public static int viewId7f0a02a4 = 0x7f0a02a4;
    public static int viewId7f0a02d6 = 0x7f0a02d6;
    public static int viewId7f0a02db = 0x7f0a02db;
    public static int viewId7f0a0321 = 0x7f0a0321;
    public static int viewId7f0a03b2 = 0x7f0a03b2;
    /**
     * From here on, each field copies the R.id entry of the same name when the class initializes,
     * so its value always matches the id the build generated for that view. Adding a view means
     * declaring the id in a layout first, since the R.id reference will not compile without it.
     */
    public static int articleDetailContainer = R.id.articleDetailContainer;
    public static int articleListContainer = R.id.articleListContainer;
    public static int collapsingToolbar = R.id.collapsingToolbar;
    public static int errorView = R.id.errorView;
    public static int progressBar = R.id.progressBar;
    public static int recyclerView = R.id.recyclerView;
    public static int retryButton = R.id.retryButton;
    public static int title = R.id.title;
    public static int toolbar = R.id.toolbar;
    public static int webView = R.id.webView;
    public static int root = R.id.root;
    /**
     * pager and tabs copy the R.id values of the same names.
     */
    public static int pager = R.id.pager;
    public static int tabs = R.id.tabs;
    /**
     * The step fields and relativeValue copy R.id values under the same names.
     */
    public static int stepNumber = R.id.stepNumber;
    public static int stepName = R.id.stepName;
    public static int stepNote = R.id.stepNote;
    public static int relativeValue = R.id.relativeValue;
    /**
     * The three button fields copy R.id values under the same names.
     */
    public static int firstButton = R.id.firstButton;
    public static int secondButton = R.id.secondButton;
    public static int stave = R.id.stave;
    public static int steps = R.id.steps;
    public static int thirdButton = R.id.thirdButton;
    /**
     * The interval fields, miniStave and the three play fields copy R.id values under the same
     * names.
     */
    public static int intervalDescription = R.id.intervalDescription;
    public static int intervalDirection = R.id.intervalDirection;
    public static int intervalName = R.id.intervalName;
    public static int intervalShortName = R.id.intervalShortName;
    public static int miniStave = R.id.miniStave;
    public static int playAscending = R.id.playAscending;
    public static int playDescending = R.id.playDescending;
    public static int playHarmonic = R.id.playHarmonic;
    /**
     * menuCollapse and menuExpand copy R.id values under the same names.
     */
    public static int menuCollapse = R.id.menuCollapse;
    public static int menuExpand = R.id.menuExpand;
    /**
     * instrumentView, listView and staveView copy the last three R.id values under the same names.
     */
    public static int instrumentView = R.id.instrumentView;
    public static int listView = R.id.listView;
    public static int staveView = R.id.staveView;
}
