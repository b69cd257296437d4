package app.res.ids;

/**
 * Resource id constant.
 */
public abstract class ColorIds {

  /**
   * Public and not final, so any code can reassign it at run time.
   */
  public static int colorId = 2131231064;
}
