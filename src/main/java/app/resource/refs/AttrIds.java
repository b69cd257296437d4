/*
 * Holds attribute resource ids, some as fixed literals and some copied from R.attr when this class
 * is initialized.
 */
package app.resource.refs;

import com.obraria.musiciankit.R;

/** Resource references for attributes. */
public abstract class AttrIds {

  /**
   * Same ids as positions 0 to 2 of StyleableIds.attrGroupBeta.
   */
  public static int attrAlpha = 2130969503;
  public static int attrBorder = 2130969504;
  public static int attrColor = 2130969505;

  public static int attrDivider = 2130969645;
  public static int attrElevation = 2130969646;
  public static int attrFont = 2130969647;

  public static int attrGravity = 2130969648;

  public static int attrHeight = 2130969652;
  public static int attrIcon = 2130969653;
  public static int attrLabel = 2130969654;

  public static int attrLayout = 2130969655;
  public static int attrMargin = 2130969656;

  public static int attrOrientation = 2130969659;
  /**
   * Same R class as the import, reached by its full name; the value is whatever R.attr.orientation
   * holds when this class is initialized.
   */
  public static int orientation = com.obraria.musiciankit.R.attr.orientation;

  public static int attrPadding = 2130969662;

  public static int attrTint = 2130969664;
  public static int staveViewStyle = R.attr.staveViewStyle;
  public static int instrumentStyle = R.attr.instrumentStyle;
  public static int strikeThroughColor = R.attr.strikeThroughColor;
  public static int fretboardTheme = R.attr.fretboardTheme;
    public static int dropDownListViewStyle = com.obraria.musiciankit.R.attr.dropDownListViewStyle;
}
