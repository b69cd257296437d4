/*
 * Static view id handles: a block of integer literals named by number, then fields named after
 * their R.id entries and copied from R when ViewIds initializes. Every field is a non-final static
 * int, so code anywhere can reassign one and every later reader sees the change. The literal
 * fields don't follow R.id, so if the ids assigned to view resources change, only the named block
 * stays in step with them.
 */
package app.resources7;

import com.obraria.musiciankit.R;

public abstract class ViewIds {
    /**
     * Suffixes 01–26 hold ascending values from 2131362368 to 2131362947; the suffix gives the
     * order within this run only.
     */
    public static int viewId01 = 2131362368;
    public static int viewId02 = 2131362369;
    public static int viewId03 = 2131362388;
    public static int viewId04 = 2131362389;
    public static int viewId05 = 2131362400;
    public static int viewId06 = 2131362416;
    public static int viewId07 = 2131362417;
    public static int viewId08 = 2131362531;
    public static int viewId09 = 2131362534;
    public static int viewId10 = 2131362594;
    public static int viewId11 = 2131362595;
    public static int viewId12 = 2131362596;
    public static int viewId13 = 2131362597;
    public static int viewId14 = 2131362672;
    public static int viewId15 = 2131362704;
    public static int viewId16 = 2131362717;
    public static int viewId17 = 2131362722;
    public static int viewId18 = 2131362733;
    public static int viewId19 = 2131362738;
    public static int viewId20 = 2131362746;
    public static int viewId21 = 2131362796;
    public static int viewId22 = 2131362811;
    public static int viewId23 = 2131362858;
    public static int viewId24 = 2131362913;
    public static int viewId25 = 2131362937;
    public static int viewId26 = 2131362947;
    /**
     * From here the numbered fields alternate between two runs. Fields 27–52 ascend from
     * 2131361848 to 2131362321, below every value in 01–26, while 53–59 ascend from 2131363008 and
     * sit above them. Sorted by value the order is 27–52, then 01–26, then 53–59, so a suffix says
     * nothing about where a value falls.
     */
    public static int viewId27 = 2131361848;
    public static int viewId53 = 2131363008;
    public static int viewId28 = 2131361889;
    public static int viewId54 = 2131363022;
    public static int viewId29 = 2131361908;
    public static int viewId55 = 2131363031;
    public static int viewId30 = 2131361909;
    public static int viewId56 = 2131363062;
    public static int viewId31 = 2131361939;
    public static int viewId57 = 2131363075;
    public static int viewId32 = 2131361941;
    public static int viewId58 = 2131363093;
    public static int viewId33 = 2131361960;
    public static int viewId59 = 2131363094;
    public static int viewId34 = 2131361966;
    /**
     * From viewId35 on the alternation stops, and 35–52 continue the lower run in order.
     */
    public static int viewId35 = 2131362006;
    public static int viewId36 = 2131362011;
    public static int viewId37 = 2131362027;
    public static int viewId38 = 2131362067;
    public static int viewId39 = 2131362068;
    public static int viewId40 = 2131362070;
    public static int viewId41 = 2131362073;
    public static int viewId42 = 2131362075;
    public static int viewId43 = 2131362096;
    public static int viewId44 = 2131362111;
    public static int viewId45 = 2131362122;
    public static int viewId46 = 2131362200;
    public static int viewId47 = 2131362207;
    public static int viewId48 = 2131362225;
    public static int viewId49 = 2131362297;
    public static int viewId50 = 2131362307;
    public static int viewId51 = 2131362317;
    public static int viewId52 = 2131362321;
    /**
     * Named fields start here. Each takes the R.id value of the same name, read once at class
     * initialization, so a later change in R isn't reflected unless the field is set again.
     */
    public static int actionButton = R.id.actionButton;
    public static int add_preset = R.id.add_preset;
    public static int appBar = R.id.appBar;
    public static int bodyText = R.id.bodyText;
    public static int bottomBar = R.id.bottomBar;
    public static int buttons = R.id.buttons;
    public static int card = R.id.card;
    public static int checkBox = R.id.checkBox;
    public static int container = R.id.container;
    public static int content = R.id.content;
    public static int contentFrame = R.id.contentFrame;
    public static int controlsLayout = R.id.controlsLayout;
    public static int divider = R.id.divider;
    public static int editText = R.id.editText;
    public static int frame = R.id.frame;
    public static int graph = R.id.graph;
    public static int guideline = R.id.guideline;
    public static int hintText = R.id.hintText;
    public static int icon = R.id.icon;
    public static int iconLeft = R.id.iconLeft;
    public static int iconRight = R.id.iconRight;
    public static int instrumentView = R.id.instrumentView;
    public static int itemTitleText = R.id.itemTitleText;
    public static int label = R.id.label;
    public static int nextButton = R.id.nextButton;
    public static int overlayFrame = R.id.overlayFrame;
    public static int pagerAppBar = R.id.pagerAppBar;
    public static int primaryIcon = R.id.primaryIcon;
    public static int progress = R.id.progress;
    public static int promoBanner = R.id.promoBanner;
    public static int promoTitleText = R.id.promoTitleText;
    public static int rangeSlider = R.id.rangeSlider;
    /**
     * recyclerView and recycler_view copy two separate R.id entries, so the two spellings can't
     * stand in for each other when looking up a view.
     */
    public static int recyclerView = R.id.recyclerView;
    public static int recycler_view = R.id.recycler_view;
    public static int scrollView = R.id.scrollView;
    public static int secondaryIcon = R.id.secondaryIcon;
    public static int separator = R.id.separator;
    public static int settingsButton = R.id.settingsButton;
    public static int settingsCard = R.id.settingsCard;
    public static int settingsContainer = R.id.settingsContainer;
    public static int settingsLabel = R.id.settingsLabel;
    public static int skipButton = R.id.skipButton;
    public static int spinner = R.id.spinner;
    public static int statistics = R.id.statistics;
    public static int statisticsText = R.id.statisticsText;
    public static int staveView = R.id.staveView;
    public static int subtitleText = R.id.subtitleText;
    public static int tabLayout = R.id.tabLayout;
    public static int textInput = R.id.textInput;
    public static int titleText = R.id.titleText;
    public static int toolbar = R.id.toolbar;
    public static int trailingText = R.id.trailingText;
    public static int valueText = R.id.valueText;
    public static int viewPager = R.id.viewPager;
}
