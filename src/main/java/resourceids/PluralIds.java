/*
 * Exposes the semitonesCount plurals id as a static int for formatting counts.
 */
package resourceids;

import com.obraria.musiciankit.R;

/**
 * Plurals resource ids.
 */
public abstract class PluralIds {
    public static int semitonesCount = R.plurals.semitonesCount;
}
