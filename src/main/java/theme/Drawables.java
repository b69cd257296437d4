package theme;

import com.obraria.musiciankit.R;

/**
 * Resource ids named by the trainer screens.
 */
public abstract class Drawables {
    public static int gradient_toolbar_divider = R.drawable.gradient_toolbar_divider;
}
