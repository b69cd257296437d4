package theory;

import com.obraria.musiciankit.R;

/**
 * The article titles and urls, read as string arrays and paired by index.
 */
public abstract class AttrIds {
    public static int articleTitles = R.array.articleTitles;
    public static int articleUrls = R.array.articleUrls;
}
