/*
 * View ids as public, static, non-final ints: thirty-eight fixed literals, then fields copied from
 * R.id at class initialization. Many copied names, such as appBar, list, toolbar, divider, header
 * and actionButton, also appear in IdResources reading the same R entries, so both classes hold
 * equal values unless one is reassigned.
 */
package app.session2;

import com.obraria.musiciankit.R;

public abstract class ViewIds {
  /**
   * The suffix is a position only: values ascend from viewId1 to viewId12, restart lower at
   * viewId13 and ascend again to viewId38, so code must not assume idN order follows value order.
   */
  public static int viewId1=2131362855;

  public static int viewId2=2131362856;

  public static int viewId3=2131362857;

  public static int viewId4=2131362905;

  public static int viewId5=2131362931;

  public static int viewId6=2131362932;

  /**
   * viewId7 holds the same literal as IdResources.id50; each copy is a separate field, so
   * reassigning one leaves the other unchanged.
   */
  public static int viewId7=2131363022;

  public static int viewId8=2131363047;

  public static int viewId9=2131363048;

  public static int viewId10=2131363067;

  public static int viewId11=2131363068;

  public static int viewId12=2131363069;

  public static int viewId13=2131361909;

  public static int viewId14=2131361945;

  public static int viewId15=2131361962;

  public static int viewId16=2131361968;

  public static int viewId17=2131361983;

  public static int viewId18=2131362005;

  public static int viewId19=2131362204;

  public static int viewId20=2131362227;

  public static int viewId21=2131362262;

  public static int viewId22=2131362263;

  public static int viewId23=2131362264;

  public static int viewId24=2131362265;

  public static int viewId25=2131362275;

  public static int viewId26=2131362355;

  public static int viewId27=2131362362;

  public static int viewId28=2131362363;

  public static int viewId29=2131362364;

  public static int viewId30=2131362368;

  public static int viewId31=2131362393;

  public static int viewId32=2131362399;

  public static int viewId33=2131362418;

  public static int viewId34=2131362514;

  public static int viewId35=2131362590;

  public static int viewId36=2131362592;

  /**
   * Same literal as IdResources.id40, kept as a separate field.
   */
  public static int viewId37=2131362837;

  public static int viewId38=2131362854;
  /**
   * From here each field copies an R.id entry when the class initializes, so these follow the R
   * constant rather than a literal.
   */
  public static int appBar = R.id.appBar;
  public static int content = R.id.content;
  public static int divider = R.id.divider;
  public static int enabledCheck = R.id.enabledCheck;
  public static int instrument = R.id.instrument;
  public static int list = R.id.list;
  public static int optionSubtitle = R.id.optionSubtitle;
  public static int optionTitle = R.id.optionTitle;
  public static int options = R.id.options;
  public static int toolbar = R.id.toolbar;
  public static int actionButton = R.id.actionButton;
  public static int backButton = R.id.backButton;
  public static int caption = R.id.caption;
  public static int detail = R.id.detail;
  public static int fab = R.id.fab;
  public static int footer = R.id.footer;
  public static int header = R.id.header;
  public static int hint = R.id.hint;
  public static int label = R.id.label;
  public static int leftLabel = R.id.leftLabel;
  public static int note = R.id.note;
  public static int rightLabel = R.id.rightLabel;
  public static int spacer = R.id.spacer;
  public static int subtitle = R.id.subtitle;
  public static int title = R.id.title;
  public static int value = R.id.value;
    /**
     * appBarLayout reads a different R entry than appBar, so the two names are not
     * interchangeable.
     */
    public static int appBarLayout = R.id.appBarLayout;
    public static int bottomButton = R.id.bottomButton;
    public static int buttonContainer = R.id.buttonContainer;
    public static int clearItem = R.id.clearItem;
    public static int correctAnswers = R.id.correctAnswers;
    public static int fretView = R.id.fretView;
    public static int incorrectAnswers = R.id.incorrectAnswers;
    public static int instrumentView = R.id.instrumentView;
    public static int noteName = R.id.noteName;
    public static int notePickerContainer = R.id.notePickerContainer;
    public static int popup = R.id.popup;
    public static int promptPanel = R.id.promptPanel;
    public static int settings = R.id.settings;
    public static int showHeatMap = R.id.showHeatMap;
    public static int startTutorialButton = R.id.startTutorialButton;
    public static int startTutorialContainer = R.id.startTutorialContainer;
    public static int statsPanel = R.id.statsPanel;
    public static int stringView = R.id.stringView;
    public static int unknownAnswers = R.id.unknownAnswers;
}
