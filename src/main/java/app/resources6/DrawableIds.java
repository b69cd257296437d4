/*
 * Holds drawable resource ids as public static int fields that are not final, so a reassignment by
 * any code is seen by every reader; all but infoIcon are fixed literals.
 */
package app.resources6;

/**
 * Generated Android drawable IDs (R.drawable).
 */
public abstract class DrawableIds {
    public static int _progress_bar_badge_empty = 2131231061;
    public static int ic_badge_answer = 2131231271;
    public static int ic_badge_complete = 2131231272;
    public static int ic_badge_empty = 2131231273;
    public static int ic_badge_figured = 2131231274;
    public static int ic_badge_full = 2131231275;
    public static int ic_trophy_1 = 2131231276;
    public static int ic_trophy_2 = 2131231277;
    public static int ic_trophy_3 = 2131231278;
    public static int ic_trophy_4 = 2131231279;
    public static int ic_trophy_5 = 2131231280;
    public static int ic_trophy_6 = 2131231281;
    public static int ic_trophy_7 = 2131231282;
    public static int ic_trophy_8 = 2131231283;
    public static int ic_trophy_9 = 2131231284;
    /**
     * Copied from R.drawable when DrawableIds is initialized, rather than written as a literal.
     */
    public static int infoIcon = com.obraria.musiciankit.R.drawable.info_icon;
}
