/*
 * Abstract holder of mutable static int layout references: four are literal values and four are
 * copied from the generated R.layout class when this class initialises.
 */
package app.chapters;

import com.obraria.musiciankit.R;

public abstract class LayoutIds {
    public static int layoutRes1 = 2131558473;
    public static int layoutRes2 = 2131558474;
    public static int layoutRes3 = 2131558475;
    public static int layoutRes4 = 2131558564;
    public static int cardItem = R.layout.chapters_card_item;
    public static int cardStats = R.layout.card_stats;
    public static int screenLayout = R.layout.screen_layout;
    public static int textItem = R.layout.chapters_text_item;
}
