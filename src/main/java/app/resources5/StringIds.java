package app.resources5;

/** A class representing a list of constant ids for resources of type STRING. */
public abstract class StringIds {
  /**
   * Not final, so callers read the value at run time.
   */
  public static int stringId1 = 2131689477;
}
