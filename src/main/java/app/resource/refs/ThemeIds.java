package app.resource.refs;

/**
 * Holder of resource ids by name.
 */
public abstract class ThemeIds {
    public static int themeAlternative = com.obraria.musiciankit.R.style.themeAlternative;
    public static int themeDefault = com.obraria.musiciankit.R.style.themeDefault;
}
