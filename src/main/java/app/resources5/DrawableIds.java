/*
 * Holds drawable resource ids in public static, non-final ints: five fixed literals and five
 * copied from another class's fields when this class initializes.
 */
package app.resources5;

/** A class representing a list of constant ids for resources of type DRAWABLE. */
public abstract class DrawableIds {
  public static int drawableId1 = 2131231044;
  public static int drawableId2 = 2131231045;
  public static int drawableId3 = 2131231046;
  public static int drawableId4 = 2131231047;
  public static int drawableId5 = 2131231224;
    /**
     * These are read when this class initializes, not written as literals here.
     */
    public static int home_tile_add = com.obraria.musiciankit.R.drawable.home_tile_add;
    public static int ic_done = com.obraria.musiciankit.R.drawable.ic_done;
    public static int ic_lock = com.obraria.musiciankit.R.drawable.ic_lock;
    public static int ic_lock_premium = com.obraria.musiciankit.R.drawable.ic_lock_premium;
    public static int pro_badge_background = com.obraria.musiciankit.R.drawable.pro_badge_background;
}
