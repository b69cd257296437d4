package app.resource.refs;

/** Resource references for dimensions. */
public abstract class DimenIds {

  /**
   * This field is not final, so callers read its value at run time rather than having it inlined.
   */
  public static int dimenMargin = 2131166066;
}
