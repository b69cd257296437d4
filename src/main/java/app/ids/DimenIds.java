/*
 * Holds two literal integer values and two dimension references read from the generated R class.
 */
package app.ids;

import com.obraria.musiciankit.R;

public abstract class DimenIds {

    public static int dimenId7f070389 = 0x7f070389;

    public static int dimenId7f07038a = 0x7f07038a;

    public static int pageMargin = R.dimen.pageMargin;
    public static int rootViewDimen = R.dimen.rootViewDimen;
}
