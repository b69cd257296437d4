package app.resources9;

/**
 * String resource ids (R.string) read by the scale singing section of the custom exercise editor.
 */
public abstract class ArticleStrings {
    public static int scaleSingingTitle = com.obraria.musiciankit.R.string.scaleSingingTitle;
}
