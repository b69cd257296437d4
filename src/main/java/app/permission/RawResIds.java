/*
 * Holds raw resource identifiers as literal integers, plus a menu identifier read from R.menu.
 */
package app.permission;

import com.obraria.musiciankit.R;

public abstract class RawResIds
{
    public static int RAW_A = 2131689482;
    public static int RAW_B = 2131689483;
    public static int RAW_C = 2131689496;
    public static int MENU = R.menu.menu;
}
