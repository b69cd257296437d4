package stavekit;

import com.obraria.musiciankit.R;

/**
 * Drawable resource ids of the stave view: the ottava bracket and the singing assessment icons.
 */
public abstract class DrawableIds {
    public static int flat = R.drawable.flat;
    public static int ok = R.drawable.ok;
    public static int other = R.drawable.other;
    public static int ottava = R.drawable.ottava;
    public static int sharp = R.drawable.sharp;
}
