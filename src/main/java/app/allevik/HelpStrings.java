/*
 * Exposes string resource ids as static int fields from the R class of package app.allevik, since
 * nothing is imported and an unqualified R resolves to that package. The fields are not final, so
 * a read gets whatever value the field holds at that moment; each one starts as the R.string entry
 * of the same name. The names are sorted in ASCII order, with capitals first.
 */
package app.allevik;

/**
 * String ids of the exercise help texts, rhythm results, calibration hints and singing screens.
 */
public abstract class HelpStrings {
  public static int HINT_OTHER = R.string.HINT_OTHER;
  public static int HINT_TAG_1 = R.string.HINT_TAG_1;
  public static int HINT_TAG_2 = R.string.HINT_TAG_2;
  /**
   * PERMISSION_DENIED_MESSAGE and microphone_permission_rationale are separate resources, so
   * editing one string leaves the other unchanged.
   */
  public static int PERMISSION_DENIED_MESSAGE = R.string.PERMISSION_DENIED_MESSAGE;
  public static int autoCalibrationHint = R.string.autoCalibrationHint;
  public static int chordId = R.string.chordId;
  public static int chordInversions = R.string.chordInversions;
  /**
   * intervalReading, scaleReading and chordReading are the resource names that
   * CategoryNames.getName uses for categories 10 to 12, though it reads them from
   * com.obraria.musiciankit.R rather than from this package's R.
   */
  public static int chordReading = R.string.chordReading;
  public static int circleOfFifths = R.string.circleOfFifths;
  /**
   * The evaluation ids come as a complete pair and an incomplete pair, each with a detail and a
   * footer, making four distinct resources.
   */
  public static int evaluation_complete_detail = R.string.evaluation_complete_detail;
  public static int evaluation_complete_footer = R.string.evaluation_complete_footer;
  public static int evaluation_incomplete_detail = R.string.evaluation_incomplete_detail;
  public static int evaluation_incomplete_footer = R.string.evaluation_incomplete_footer;
  public static int hint_answered = R.string.hint_answered;
  public static int hint_question = R.string.hint_question;
  public static int inaccurateSubtitle = R.string.inaccurateSubtitle;
  public static int inaccurateTitle = R.string.inaccurateTitle;
  public static int intervalComparison = R.string.intervalComparison;
  public static int intervalId = R.string.intervalId;
  public static int intervalReading = R.string.intervalReading;
  public static int intervalSinging = R.string.intervalSinging;
  public static int manualCalibrationHint = R.string.manualCalibrationHint;
  public static int melodicDictation = R.string.melodicDictation;
  public static int microphone_permission_rationale = R.string.microphone_permission_rationale;
  public static int notEnoughTapsSubtitle = R.string.notEnoughTapsSubtitle;
  /**
   * Each result title and subtitle is its own resource with its own field, and each is read
   * independently.
   */
  public static int passedTitle = R.string.passedTitle;
  public static int passedWithFailedTapsSubtitle = R.string.passedWithFailedTapsSubtitle;
  public static int passedWithOkTapsSubtitle = R.string.passedWithOkTapsSubtitle;
  public static int perfectSubtitle = R.string.perfectSubtitle;
  public static int perfectTitle = R.string.perfectTitle;
  public static int rhythmDictation = R.string.rhythmDictation;
  public static int rhythmImitation = R.string.rhythmImitation;
  public static int rhythmReading = R.string.rhythmReading;
  public static int rhythmResult = R.string.rhythmResult;
  public static int scaleId = R.string.scaleId;
  public static int scaleReading = R.string.scaleReading;
  public static int settingsSectionTitle = R.string.settingsSectionTitle;
  /**
   * Each show toggle has three ids, an Off, an On and a Title text, and each is its own resource.
   */
  public static int showInstrumentOff = R.string.showInstrumentOff;
  public static int showInstrumentOn = R.string.showInstrumentOn;
  public static int showInstrumentTitle = R.string.showInstrumentTitle;
  public static int showStaveOff = R.string.showStaveOff;
  public static int showStaveOn = R.string.showStaveOn;
  public static int showStaveTitle = R.string.showStaveTitle;
  public static int singing_status_alternative = R.string.singing_status_alternative;
  public static int singing_title_alternative = R.string.singing_title_alternative;
  public static int tapRhythm = R.string.tapRhythm;
  public static int tooManyTapsSubtitle = R.string.tooManyTapsSubtitle;
  public static int wrongTapCountTitle = R.string.wrongTapCountTitle;
}
