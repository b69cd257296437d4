package resources;

/**
 * Holder of resource ids by name.
 */
public abstract class StringIds {
    public static int firstPageTitle = com.obraria.musiciankit.R.string.firstPageTitle;
    public static int secondPageTitle = com.obraria.musiciankit.R.string.secondPageTitle;
}
