/*
 * Static holders for one literal integer value and one reference read from the generated R.integer
 * class.
 */
package app.ids;

import com.obraria.musiciankit.R;

public abstract class AnimIds {

    public static int animId7f0b0050 = 0x7f0b0050;

    public static int columnCount = R.integer.columnCount;
}
