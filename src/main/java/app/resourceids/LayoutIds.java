/*
 * Holds resource ids as mutable static ints. Seven are fixed numeric literals, and the last three
 * are array ids read from the library's generated R class; octaveNames uses the imported R, while
 * the other two name the same class in full.
 */
package app.resourceids;

import com.obraria.musiciankit.R;

public abstract class LayoutIds {
    public static int id7f030006 = 2130903046;
    public static int id7f03000e = 2130903054;
    public static int id7f03000f = 2130903055;
    public static int id7f030010 = 2130903056;
    public static int id7f030011 = 2130903057;
    public static int id7f030012 = 2130903058;
    public static int id7f03001e = 2130903070;
    public static int octaveNames = R.array.octaveNames;
    public static int instrumentNames = com.obraria.musiciankit.R.array.instrumentNames;
    public static int switchLabels = com.obraria.musiciankit.R.array.switchLabels;
}
