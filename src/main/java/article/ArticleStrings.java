package article;

import com.obraria.musiciankit.R;

/**
 * Resource ids named by the trainer screens.
 */
public abstract class ArticleStrings {
    public static int title = R.string.title;
}
