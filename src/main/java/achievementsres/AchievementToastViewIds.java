package achievementsres;

import com.obraria.musiciankit.R;

/**
 * Holder of resource ids by name.
 */
public abstract class AchievementToastViewIds {
    public static int titleView = R.id.titleView;
    public static int descriptionView = R.id.descriptionView;
    public static int iconView = R.id.iconView;
}
