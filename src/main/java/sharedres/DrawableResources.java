package sharedres;

import com.obraria.musiciankit.R;

/**
 * Holder of resource ids by name.
 */
public abstract class DrawableResources {
    public static int multipleAchievementsIcon = R.drawable.multiple_achievements;
}
