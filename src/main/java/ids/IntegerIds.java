/*
 * Exposes the spanCount integer resource id as a static field.
 */
package ids;

import com.obraria.musiciankit.R;

/**
 * Integer resource ids.
 */
public abstract class IntegerIds {
    public static int spanCount = R.integer.spanCount;
}
