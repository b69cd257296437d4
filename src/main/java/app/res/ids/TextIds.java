package app.res.ids;

/**
 * Resource id constant.
 */
public abstract class TextIds {

  /**
   * Public and not final, so any code can reassign it at run time.
   */
  public static int textId = 2131034125;
}
