/*
 * Holds drawable resource identifiers: two are literal integers, and one is read from the
 * generated R class.
 */
package app.permission;

import com.obraria.musiciankit.R;

public abstract class DrawableResIdsTwo {

  public static int IMAGE_FIRST = 2131230979;

  public static int IMAGE_SECOND = 2131230985;
    public static int singingIcon = R.drawable.singing_icon;
}
