/*
 * Static string ids of the icon reward card: its title, the pending text, and the labels of its
 * active and inactive buttons.
 */
package resources;

import com.obraria.musiciankit.R;

public abstract class StreakStrings {
    public static int iconRewardActiveButton = R.string.iconRewardActiveButton;
    public static int iconRewardInactiveButton = R.string.iconRewardInactiveButton;
    public static int iconRewardPending = R.string.iconRewardPending;
    public static int iconRewardTitle = R.string.iconRewardTitle;
}
