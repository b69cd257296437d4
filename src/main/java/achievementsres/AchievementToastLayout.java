package achievementsres;

import com.obraria.musiciankit.R;

/**
 * Holder of resource ids by name.
 */
public abstract class AchievementToastLayout {
    public static int toastLayout = R.layout.toast_layout;
}
