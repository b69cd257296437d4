package listing;

/**
 * Holder of resource ids by name.
 */
public abstract class ViewIds {
    public static int addContainer = com.obraria.musiciankit.R.id.addContainer;
}
