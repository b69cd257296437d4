package styles;

/**
 * Holder of resource ids by name.
 */
public abstract class StyleAttrs {
    public static int dragHighlightColor = com.obraria.musiciankit.R.attr.dragHighlightColor;
}
