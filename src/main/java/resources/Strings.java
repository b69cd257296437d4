/*
 * Static string ids of several screens, each copied from the generated R.string id of the same
 * name when the class loads.
 */
package resources;

import com.obraria.musiciankit.R;

public abstract class Strings {
  public static int contactTitle = R.string.contactTitle;
  public static int contactText = R.string.contactText;
  public static int clefsTitle = R.string.clefsTitle;
  public static int footerTitle = R.string.footerTitle;
    /**
     * Error title and message, then the titles of the product, purchase and tier lists.
     */
    public static int errorMessage = R.string.errorMessage;
    public static int errorTitle = R.string.errorTitle;
    public static int productsTitle = R.string.productsTitle;
    public static int purchasedTitle = R.string.purchasedTitle;
    public static int tiersTitle = R.string.tiersTitle;
    /**
     * Streak and icon reward texts; the reward button has a main and an alternative label.
     */
    public static int streaksOverviewTitle = R.string.streaksOverviewTitle;
    public static int streakCardTitle = R.string.streakCardTitle;
    public static int iconRewardText = R.string.iconRewardText;
    public static int iconRewardButtonText = R.string.iconRewardButtonText;
    public static int iconRewardAltButtonText = R.string.iconRewardAltButtonText;
}
