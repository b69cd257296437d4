/*
 * Holds drawable ids, three as fixed literals and three copied from R.drawable when this class is
 * initialized.
 */
package app.resource.refs;

/** Resource references for drawables. */
public abstract class DrawableRefs {

  public static int drawableStart = 2131230857;

  public static int drawableEnd = 2131231022;

  public static int drawableDivider = 2131231026;
    /**
     * These take R's values at class initialization instead of fixed numbers.
     */
    public static int configure = com.obraria.musiciankit.R.drawable.configure;
    public static int lockOpen = com.obraria.musiciankit.R.drawable.lock_open;
    public static int drawableBack = com.obraria.musiciankit.R.drawable.ic_arrow_back_black_24;
}
