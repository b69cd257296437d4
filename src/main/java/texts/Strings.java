package texts;

import com.obraria.musiciankit.R;

/**
 * Resource ids named by the trainer screens.
 */
public abstract class Strings {
    public static int endless = R.string.endless;
    public static int tap_to_continue = R.string.tap_to_continue;
    public static int tap_to_resume = R.string.tap_to_resume;
}
