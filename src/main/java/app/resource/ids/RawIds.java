package app.resource.ids;

/** Resource identifiers for raw assets. */
public abstract class RawIds {

  /**
   * This field is not final, so callers read its value at run time rather than having it inlined.
   */
  public static int rawDefault = 2131689487;
}
