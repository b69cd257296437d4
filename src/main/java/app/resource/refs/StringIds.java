/*
 * Holds resource ids used for text and themes: literal string ids, plus ids copied from R when
 * this class is initialized. Most R-based fields come from R.string, but five come from R.style,
 * so not every field here is a string id.
 */
package app.resource.refs;

import com.obraria.musiciankit.R;

/** Resource references. */
public abstract class StringIds {

  /**
   * Literal ids are fixed in the source, whereas the R-based fields below take R's values when
   * this class is initialized.
   */
  public static int stringAppName = 2132082691;

  public static int stringTitle = 2132083006;

  public static int stringSubtitle = 2132083007;

  public static int stringSave = 2132083017;

  public static int stringCancel = 2132083018;

  public static int stringDelete = 2132083019;

  public static int stringEdit = 2132083045;

  public static int stringAdd = 2132083047;

  public static int stringRemove = 2132083050;

  public static int stringSearch = 2132083052;

  public static int stringSettings = 2132083053;

  public static int stringHelp = 2132083129;

  public static int stringError = 2132083130;

  public static int stringWarning = 2132083131;

  public static int stringEmpty = 2132083323;

  public static int stringStandardTab = 2132083441;

  public static int stringCustomTab = 2132083442;

  public static int stringExercise = 2132083449;

  public static int stringList = 2132083452;

  public static int stringLoading = 2132083462;

  public static int stringRetry = 2132083463;

  public static int stringConfirm = 2132083466;

  public static int stringDone = 2132083468;

  /**
   * stringNext and the later next field are separate fields: one a literal, one read from
   * R.string.
   */
  public static int stringNext = 2132083984;

  /**
   * Taken from R.style, so this is a style id; pass it where a theme or style is expected, not to
   * getString.
   */
  public static int GarraTorToolbarThemeAlleVik = com.obraria.musiciankit.R.style.GarraTorToolbarThemeAlleVik;

  public static int GarraTorToolbarThemeDrills = com.obraria.musiciankit.R.style.GarraTorToolbarThemeDrills;

  public static int GarraTorToolbarThemeRhythms = com.obraria.musiciankit.R.style.GarraTorToolbarThemeRhythms;

  public static int overlayMessagePositive = com.obraria.musiciankit.R.string.overlayMessagePositive;

  public static int overlayMessageNegative = com.obraria.musiciankit.R.string.overlayMessageNegative;
  public static int correctAnswer = com.obraria.musiciankit.R.string.correctAnswer;
  public static int wrongAnswer = com.obraria.musiciankit.R.string.wrongAnswer;
    /**
     * Like the toolbar themes above, these two read R.style although they sit among string ids.
     */
    public static int add_action = com.obraria.musiciankit.R.style.add_action;
    public static int customize_action = com.obraria.musiciankit.R.style.customize_action;
    /**
     * Uses the imported R, the same class as the fully qualified references around it.
     */
    public static int correct = R.string.correct;
    public static int incorrect = R.string.incorrect;
    public static int next = R.string.next;
    public static int showAnswer = R.string.showAnswer;
    public static int showResults = R.string.showResults;
    public static int skip = R.string.skip;
    public static int wrong = R.string.wrong;

  /**
   * These keep snake_case names, unlike the camelCase literal fields above.
   */
  public static int common_full_pack = com.obraria.musiciankit.R.string.common_full_pack;

  public static int purchases_full_pack_message = com.obraria.musiciankit.R.string.purchases_full_pack_message;

  public static int common_purchase_ellipsis = com.obraria.musiciankit.R.string.common_purchase_ellipsis;

  /**
   * Only ids are stored here; choosing which label to show is not done in this class.
   */
  public static int labelFlags1And2And4 = com.obraria.musiciankit.R.string.labelFlags1And2And4;

  public static int labelFlags1And2 = com.obraria.musiciankit.R.string.labelFlags1And2;

  public static int labelFlags1And4 = com.obraria.musiciankit.R.string.labelFlags1And4;

  public static int labelFlags2And4 = com.obraria.musiciankit.R.string.labelFlags2And4;

  public static int labelFlag1 = com.obraria.musiciankit.R.string.labelFlag1;

  public static int labelFlag2 = com.obraria.musiciankit.R.string.labelFlag2;

  public static int labelFlagsOther = com.obraria.musiciankit.R.string.labelFlagsOther;

  public static int labelFlag8 = com.obraria.musiciankit.R.string.labelFlag8;

  public static int enabledText = com.obraria.musiciankit.R.string.enabledText;

  public static int disabledText = com.obraria.musiciankit.R.string.disabledText;
}
