package app.resources5;

/** A class representing a list of constant ids for resources of type STYLE. */
public abstract class StyleIds {
  /**
   * Fields are not final, so callers read them at run time.
   */
  public static int styleId1 = 2132017518;
  public static int styleId2 = 2132018168;
  public static int styleId3 = 2132018281;
  public static int styleId4 = 2132018459;
}
