/*
 * Holds four fixed int literals in ascending order, then three dimension resource IDs read from
 * the generated R.dimen class.
 */
package app.core;

public abstract class ResourceIdGroup2 {

  public static int resourceId1 = 2131165296;
  public static int resourceId2 = 2131166046;
  public static int resourceId3 = 2131166059;
  public static int resourceId4 = 2131166064;
  public static int playerHeight = R.dimen.playerHeight;
    public static int beat_item_text_size = com.obraria.musiciankit.R.dimen.beat_item_text_size;
    public static int shadow_elevation = com.obraria.musiciankit.R.dimen.shadow_elevation;
}
