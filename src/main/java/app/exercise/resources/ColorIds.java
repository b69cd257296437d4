package app.exercise.resources;

/**
 * Color resource IDs.
 *
 */
public abstract class ColorIds {

  /**
   * Non-final static, so the value is read at each use rather than copied into callers.
   */
  public static int colorId = 2131100507;
}
