/*
 * Holds one literal integer constant and one value copied from the generated R.menu class.
 */
package app.ids;

import com.obraria.musiciankit.R;

public abstract class MenuIds {

    public static int menuId7f0f0009 = 0x7f0f0009;

    public static int intervalsDictionary = R.menu.intervals_dictionary;
}
