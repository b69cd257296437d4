/*
 * Holds drawable resource ids as static int fields. Some are fixed integer literals, and the last
 * two are read from the generated R class.
 */
package app.resources;

import com.obraria.musiciankit.R;

public abstract class DrawableIds {
    public static int drawableId1 = 2131230949;
    public static int drawableId2 = 2131230950;
    public static int drawableId3 = 2131231044;
    public static int drawableId4 = 2131231045;
    public static int drawableId5 = 2131231046;
    public static int drawableId6 = 2131231047;
    public static int multipleAchievements = R.drawable.multiple_achievements;
    public static int ic_achievement_default = R.drawable.ic_achievement_default;
}
