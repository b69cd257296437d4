package app.res.ids;

/**
 * Resource id constant.
 */
public abstract class LayoutIds {

  /**
   * Public and not final, so any code can reassign it at run time.
   */
  public static int layoutId = 2130903071;
}
