/*
 * Two non-final static ints: one literal and one copied from R.dimen.
 */
package app.ui;

public abstract class DimenIds {
    public static int id7f070057 = 2131165271;
    public static int spacing = com.obraria.musiciankit.R.dimen.spacing;
}
