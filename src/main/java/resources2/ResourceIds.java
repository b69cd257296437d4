/*
 * Exposes four resource ids as public mutable static ints, two literal and two read from
 * R.drawable.
 */
package resources2;

import com.obraria.musiciankit.R;

public abstract class ResourceIds {
    // Raw resource ids.
    public static int FIRST_RES_ID = 2131230903;
    public static int SECOND_RES_ID = 2131230904;
    public static int WHITE_KEY_ON = R.drawable.white_key_on;
    public static int WHITE_KEY_OFF = R.drawable.white_key_off;
}
