package achievementsres;

import com.obraria.musiciankit.R;

/**
 * Holder of resource ids by name.
 */
public abstract class AchievementPluralStrings {
    public static int unlockedTitles = R.plurals.unlockedTitles;
}
