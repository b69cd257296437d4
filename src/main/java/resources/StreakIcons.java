/*
 * Static drawable ids of the streak30 icon and its streak30_inv variant.
 */
package resources;

import com.obraria.musiciankit.R;

public abstract class StreakIcons {
    public static int streak30 = R.drawable.streak30;
    public static int streak30Inv = R.drawable.streak30_inv;
}
