package app.resources7;

import com.obraria.musiciankit.R;

/**
 * Mutable static string resource ids: two literals, plus the timed and untimed mode strings read
 * from R.
 */
public abstract class StringIds {
    public static int stringId01 = 2131689488;
    public static int stringId02 = 2131689490;
    public static int timed_mode = R.string.timed_mode;
    public static int untimed_mode = R.string.untimed_mode;
}
