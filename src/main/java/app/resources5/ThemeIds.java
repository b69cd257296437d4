package app.resources5;

/** A class representing a list of constant ids for resources of type THEME. */
public abstract class ThemeIds {
  /**
   * Not final, so callers read the value at run time.
   */
  public static int themeId1 = 2132213764;
}
