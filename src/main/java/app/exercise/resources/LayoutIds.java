package app.exercise.resources;

/**
 * Layout resource IDs.
 *
 */
public abstract class LayoutIds {

  /**
   * Non-final static, so the value is read at each use rather than copied into callers.
   */
  public static int layoutId = 2131427379;
}
