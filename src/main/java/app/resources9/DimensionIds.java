/*
 * Holds dimension ids in non-final static ints: two fixed literals and two read from the generated
 * R.dimen class.
 */
package app.resources9;

public abstract class DimensionIds {

    public static int dimenOne = 2131165291;

    public static int dimenTwo = 2131165292;

    public static int home_item_spacing_horizontal = com.obraria.musiciankit.R.dimen.home_item_spacing_horizontal;

    public static int home_item_spacing_vertical = com.obraria.musiciankit.R.dimen.home_item_spacing_vertical;

}
