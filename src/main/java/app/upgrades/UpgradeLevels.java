/*
 * Holds string resource ids in title and description pairs as static fields, so store code can
 * pick a product's texts by field name.
 */
package app.upgrades;

import com.obraria.musiciankit.R;

/**
 * Titles and descriptions of the store products (IabProduct).
 */
public abstract class UpgradeLevels {

    /**
     * The fields are not final, so each id is read when used and can be reassigned at runtime;
     * nothing keeps a title and its description in step.
     */
    public static int intervalsTitle = R.string.intervalsTitle;
    public static int intervalsDescription = R.string.intervalsDescription;
    public static int scalesTitle = R.string.scalesTitle;
    public static int scalesDescription = R.string.scalesDescription;
    public static int chordsTitle = R.string.chordsTitle;
    public static int chordsDescription = R.string.chordsDescription;
    public static int rhythmTitle = R.string.rhythmTitle;
    public static int rhythmDescription = R.string.rhythmDescription;
    public static int customTitle = R.string.customTitle;
    public static int customDescription = R.string.customDescription;
    public static int fullPackTitle = R.string.fullPackTitle;
    public static int fullPackDescription = R.string.fullPackDescription;
    public static int peTitle = R.string.peTitle;
    public static int peDescription = R.string.peDescription;
    /**
     * The sale, christmas and blackFriday pairs follow the same title and description pattern as
     * the packs above.
     */
    public static int saleTitle = R.string.saleTitle;
    public static int saleDescription = R.string.saleDescription;
    public static int christmasTitle = R.string.christmasTitle;
    public static int christmasDescription = R.string.christmasDescription;
    public static int blackFridayTitle = R.string.blackFridayTitle;
    public static int blackFridayDescription = R.string.blackFridayDescription;

}
