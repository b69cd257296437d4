package app.resources5;

/** A class representing a list of constant ids for resources of type DIMEN. */
public abstract class DimensionIds {
  /**
   * Fields are not final, so callers read them at run time.
   */
  public static int dimensionId1 = 2131165364;
  public static int dimensionId2 = 2131165384;
  public static int dimensionId3 = 2131165394;
  public static int dimensionId4 = 2131166061;
}
