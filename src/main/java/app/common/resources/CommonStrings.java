/*
 * Exposes two string resource ids, styleLowerA2 and styleUpperH0, as static fields.
 */
package app.common.resources;

import com.obraria.musiciankit.R;

/**
 * String resource ids.
 */
public abstract class CommonStrings {
    public static int styleLowerA2 = R.string.styleLowerA2;
    public static int styleUpperH0 = R.string.styleUpperH0;
}
