package app.allevik;

/**
 * Dimension ids of the rhythm staves, the metronome and the calibration screen.
 */
public abstract class Dimens {
  public static int barLineWidth = R.dimen.barLineWidth;
  public static int beamOffset = R.dimen.beamOffset;
  public static int calibrationButtonSize = R.dimen.calibrationButtonSize;
  public static int lineHeight = R.dimen.lineHeight;
  public static int margin = R.dimen.margin;
  public static int metronomeMaxHeight = R.dimen.metronomeMaxHeight;
  public static int noteRadius = R.dimen.noteRadius;
  public static int notesOffset = R.dimen.notesOffset;
  public static int unitWidth = R.dimen.unitWidth;
}
