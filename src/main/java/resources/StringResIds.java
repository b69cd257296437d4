/*
 * Exposes two string resource ids as mutable static ints. One is set in the static block and the
 * other comes from the generated R class.
 */
package resources;

import com.obraria.musiciankit.R;

public abstract class StringResIds {
    public static int resource;

    static {
        StringResIds.resource = 2132017261;
    }
    public static int emptyStatistics = R.string.emptyStatistics;
}
