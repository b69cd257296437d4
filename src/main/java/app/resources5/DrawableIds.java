package app.resources5;

/** A class representing a list of constant ids for resources of type DRAWABLE. */
public abstract class DrawableIds {
  /**
   * Fields are not final, so callers read them at run time.
   */
  public static int drawableId1 = 2131231044;
  public static int drawableId2 = 2131231045;
  public static int drawableId3 = 2131231046;
  public static int drawableId4 = 2131231047;
  public static int drawableId5 = 2131231224;
}
