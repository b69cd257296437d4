/*
 * Static drawable resource handles: sixteen fixed integer literals and two layout ids read from
 * R.layout when the class initializes. None are final, so any code can reassign them at run time.
 */
package app.resources7;

import com.obraria.musiciankit.R;

public abstract class DrawableIds {
    public static int drawableId01 = 2131558461;
    public static int drawableId02 = 2131558462;
    public static int drawableId03 = 2131558463;
    public static int drawableId04 = 2131558464;
    public static int drawableId05 = 2131558465;
    public static int drawableId06 = 2131558466;
    public static int drawableId07 = 2131558563;
    public static int drawableId08 = 2131558593;
    public static int drawableId09 = 2131558621;
    public static int drawableId10 = 2131558624;
    public static int drawableId11 = 2131558626;
    public static int drawableId12 = 2131558627;
    public static int drawableId13 = 2131558732;
    public static int drawableId14 = 2131558733;
    public static int drawableId15 = 2131558734;
    public static int drawableId16 = 2131558735;
    /**
     * These two read R.layout rather than holding a literal, so they follow the generated R class.
     */
    public static int history_item = R.layout.history_item;
    public static int historyitemwithheader = R.layout.historyitemwithheader;
}
