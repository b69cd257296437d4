/*
 * Holds two theme attribute ids as static fields, both from one R class.
 */
package attrs;

import com.obraria.musiciankit.R;

/**
 * Theme attribute ids.
 */
public abstract class AttrIds {
    public static int themeColor = R.attr.themeColor;
    public static int errorColor = com.obraria.musiciankit.R.attr.errorColor;
}
