package res;

/**
 * Holder of resource ids by name.
 */
public abstract class Dimens {
    public static int spacerToolbarElevation = com.obraria.musiciankit.R.dimen.spacerToolbarElevation;
    public static int toolbarElevation = com.obraria.musiciankit.R.dimen.toolbarElevation;
}
