package attrs;

import com.obraria.musiciankit.R;

/**
 * Theme attribute ids.
 */
public abstract class AttrIds {
    public static int themeColor = R.attr.themeColor;
}
