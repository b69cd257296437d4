package ui;

import com.obraria.musiciankit.R;

/**
 * Resource ids named by the trainer screens.
 */
public abstract class MenuResIds {
    public static int statisticsPeriod = R.menu.statistics_period;
}
