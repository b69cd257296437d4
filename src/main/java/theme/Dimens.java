/*
 * Static id of the text size dimension for beat numbers.
 */
package theme;

import com.obraria.musiciankit.R;

/**
 * Dimension resource ids.
 */
public abstract class Dimens {
    public static int beatNumberTextSize = R.dimen.beatNumberTextSize;
}
