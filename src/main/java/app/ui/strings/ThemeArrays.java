package app.ui.strings;

import com.obraria.musiciankit.R;

/**
 * Theme titles, in the order light, dark, system.
 */
public abstract class ThemeArrays {
    public static final int NAMES = R.array.NAMES;
}
