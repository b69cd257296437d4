/*
 * Holds view ID resource values as public static, non-final int fields for code that looks views
 * up by ID. The first block is fixed int literals; the second copies R.id constants of
 * com.obraria.musiciankit, read once when ViewIds is initialized on first access to any of its
 * static fields. Because every field can be reassigned, a lookup made after a reassignment uses
 * the new value.
 */
package app.exercise.resources;

import com.obraria.musiciankit.R;

/**
 * View ID resource IDs.
 *
 */
public abstract class ViewIds {

  public static int viewIdUpperA = 2131363013;

  public static int viewIdUpperB = 2131363054;

  /**
   * Literal IDs are not checked by the build; a value that no view in a layout carries simply
   * finds nothing there, unlike the R.id copies below.
   */
  public static int viewIdA = 2131361988;

  public static int viewIdB = 2131361989;

  public static int viewIdC = 2131361990;

  public static int viewIdD = 2131361991;

  public static int viewIdE = 2131362013;

  public static int viewIdF = 2131362015;

  public static int viewIdG = 2131362048;

  public static int viewIdH = 2131362050;

  public static int viewIdI = 2131362306;

  public static int viewIdJ = 2131362371;

  public static int viewIdK = 2131362372;

  public static int viewIdL = 2131362377;

  public static int viewIdM = 2131362379;

  public static int viewIdN = 2131362395;

  public static int viewIdO = 2131362445;

  public static int viewIdP = 2131362593;

  public static int viewIdQ = 2131362657;

  public static int viewIdR = 2131362802;

  public static int viewIdS = 2131362803;

  public static int viewIdT = 2131362904;

  public static int viewIdU = 2131362912;

  public static int viewIdV = 2131362913;

  public static int viewIdW = 2131362963;

  public static int viewIdX = 2131362966;

  public static int viewIdY = 2131362967;

  public static int viewIdZ = 2131362986;
  /**
   * From here on, values come from R.id, so renaming or removing one of these IDs in the layouts
   * stops this class from compiling instead of leaving a stale number.
   */
  public static int buttonBarrier = R.id.buttonBarrier;
  public static int firstButton = R.id.firstButton;
  public static int miniStave = R.id.miniStave;
  public static int secondButton = R.id.secondButton;
  public static int subtitleText = R.id.subtitleText;
  public static int thirdButton = R.id.thirdButton;
  public static int titleText = R.id.titleText;
  public static int firstOptionLabel = R.id.firstOptionLabel;
  public static int secondOptionLabel = R.id.secondOptionLabel;
  public static int actionButton = R.id.actionButton;
  public static int chipFlow = R.id.chipFlow;
  public static int container = R.id.container;
  public static int firstLabel = R.id.firstLabel;
  public static int fourthLabel = R.id.fourthLabel;
  public static int guideline = R.id.guideline;
  public static int headerText = R.id.headerText;
  public static int infoRow = R.id.infoRow;
  public static int pager = R.id.pager;
  public static int progressIndicator = R.id.progressIndicator;
  public static int secondLabel = R.id.secondLabel;
  public static int thirdLabel = R.id.thirdLabel;
  public static int contentLayout = R.id.contentLayout;
  public static int iconView = R.id.iconView;
  public static int panelButton = R.id.panelButton;
  public static int panelTitle = R.id.panelTitle;
  public static int stave = R.id.stave;
  public static int staveSubtitle = R.id.staveSubtitle;
  public static int staveTitle = R.id.staveTitle;
}
