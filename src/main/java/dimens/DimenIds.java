package dimens;

/**
 * Holder of resource ids by name.
 */
public abstract class DimenIds {
    public static int restIconInset = com.obraria.musiciankit.R.dimen.restIconInset;
}
