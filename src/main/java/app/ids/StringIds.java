/*
 * Public static holders for string identifiers: seven literal integers, then seven values copied
 * from the generated R.string class.
 */
package app.ids;

import com.obraria.musiciankit.R;

public abstract class StringIds {

    /**
     * These are fixed literals that keep their values whatever the generated R class assigns; each
     * name repeats its literal in hexadecimal.
     */
    public static int stringId7f14007d = 0x7f14007d;
    public static int stringId7f14007e = 0x7f14007e;
    public static int stringId7f14007f = 0x7f14007f;
    public static int stringId7f140080 = 0x7f140080;
    public static int stringId7f140081 = 0x7f140081;
    public static int stringId7f140082 = 0x7f140082;
    public static int stringId7f140083 = 0x7f140083;

    /**
     * Each field copies its R.string value when the class initializes, under the same name as the
     * resource.
     */
    public static int intervalsTheoryPage = R.string.intervalsTheoryPage;
    public static int rhythmTheoryPage = R.string.rhythmTheoryPage;
    public static int scalesMainPage = R.string.scalesMainPage;
    public static int scalesExtraPage = R.string.scalesExtraPage;
    public static int firstArticleUrl = R.string.firstArticleUrl;
    public static int secondArticleUrl = R.string.secondArticleUrl;
    public static int thirdArticleUrl = R.string.thirdArticleUrl;
}
