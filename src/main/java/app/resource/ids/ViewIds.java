package app.resource.ids;

/** Resource identifiers for views. */
public abstract class ViewIds {

  /**
   * This field is not final, so callers read its value at run time rather than having it inlined.
   */
  public static int viewRoot = 2131362391;
}
