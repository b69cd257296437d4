package app.exercise.resources;

/**
 * Style resource IDs.
 *
 */
public abstract class StyleIds {

  /**
   * Non-final static, so the value is read at each use rather than copied into callers.
   */
  public static int styleId = 2132083000;
}
