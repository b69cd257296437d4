package achievementsres;

import com.obraria.musiciankit.R;

/**
 * Holder of resource ids by name.
 */
public abstract class AchievementStrings {
    public static int unlockedTitle = R.string.unlockedTitle;
}
