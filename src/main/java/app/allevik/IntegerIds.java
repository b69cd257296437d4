/*
 * Exposes two integer resource ids from com.obraria.musiciankit.R as fields.
 */
package app.allevik;

import com.obraria.musiciankit.R;

public abstract class IntegerIds {

    public static int a = R.integer.a;
    public static int b = R.integer.b;
}
