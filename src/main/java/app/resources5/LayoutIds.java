package app.resources5;

/** A class representing a list of constant ids for resources of type LAYOUT. */
public abstract class LayoutIds {
  /**
   * Fields are not final, so callers read them at run time.
   */
  public static int layoutId1 = 2131558440;
  public static int layoutId2 = 2131558550;
  public static int layoutId3 = 2131558568;
  public static int cardItem = com.obraria.musiciankit.R.layout.resources5_card_item;
  public static int tabbedScreen = com.obraria.musiciankit.R.layout.tabbed_screen;
}
