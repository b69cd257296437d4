package resources;

import com.obraria.musiciankit.R;

/**
 * Resource ids named by the trainer screens.
 */
public abstract class MenuIds {
    public static int activity_statistics_selector = R.menu.activity_statistics_selector;
}
