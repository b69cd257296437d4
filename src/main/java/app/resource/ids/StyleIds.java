/*
 * Holds style resource ids as fixed numeric literals in public static fields.
 */
package app.resource.ids;

/** Resource identifiers. */
public abstract class StyleIds {

  /**
   * Not final, so these are not compile-time constants: they cannot be case labels in a switch,
   * and any code may reassign them at runtime.
   */
  public static int styleBaseTheme = 2132017293;

  /**
   * These numbers are written into the source, so they stay the same even if the style resources
   * change; nothing here looks them up by name.
   */
  public static int styleTitle = 2132017294;
  public static int styleSubtitle = 2132018375;

  public static int styleButton = 2132018376;
  public static int styleButtonSmall = 2132018377;
  public static int styleButtonLarge = 2132018378;

  public static int styleCard = 2132018379;
  public static int styleCardDense = 2132018380;

  public static int styleDialog = 2132018381;
  public static int styleDialogButton = 2132018382;

  public static int styleDivider = 2132018383;

  public static int styleEditText = 2132018384;

  public static int styleHeader = 2132018385;

  public static int styleIcon = 2132018386;

  public static int styleLabel = 2132018387;

  public static int styleList = 2132018388;
  public static int styleListItem = 2132018389;

  public static int styleMenu = 2132018390;
  public static int styleNavigation = 2132018392;

  public static int styleProgress = 2132018393;

  public static int styleSearch = 2132018394;

  public static int styleSpinner = 2132018395;

  public static int styleSwitch = 2132018396;

  public static int styleTabs = 2132018397;

  public static int styleToolbar = 2132018398;
  public static int styleTooltip = 2132018399;

  public static int styleWindow = 2132018400;
}
