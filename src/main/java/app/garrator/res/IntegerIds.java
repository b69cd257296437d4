/*
 * Exposes the span_count integer resource id as a static field.
 */
package app.garrator.res;

import com.obraria.musiciankit.R;

public abstract class IntegerIds {
    public static int span_count = R.integer.span_count;
}
