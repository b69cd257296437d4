package app.articles.res;

/**
 * String resource ids (R.string) read by the chord singing section of the custom exercise editor.
 */
public abstract class ArticleStrings {
    public static int chord_singing = com.obraria.musiciankit.R.string.chord_singing;
}
