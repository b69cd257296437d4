/*
 * Declares one inject method for the activity and one for each of five fragment types it hosts.
 * The Builder creates the component from a DashboardActivity, the same argument that this
 * package's factories take to make each dependency.
 */
package dashboardmodule;

import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;
import com.obraria.musiciankit.pearlets.dashboard.DashboardFragment;
import com.obraria.musiciankit.pearlets.dashboard.statistics.daily.DailyStatsFragment;
import com.obraria.musiciankit.pearlets.dashboard.statistics.day.DayStatisticsFragment;
import com.obraria.musiciankit.pearlets.garrator.GarraTorPageFragment;
import com.obraria.musiciankit.pearlets.garrator.statistics.UnitTypeStatisticsFragment;

/**
 * The dashboard activity's object graph: fills the injected fields of the activity and of the
 * fragments it hosts.
 */
public interface DashboardActivityComponent {

    /**
     * Fills the activity's own fields; Java picks among the fragment overloads below by the static
     * type of the argument.
     */
    void inject(DashboardActivity activity);

    void inject(GarraTorPageFragment fragment);

    void inject(UnitTypeStatisticsFragment fragment);

    void inject(DailyStatsFragment fragment);

    void inject(DayStatisticsFragment fragment);

    void inject(DashboardFragment fragment);

    interface Builder {
        DashboardActivityComponent create(DashboardActivity activity);
    }
}
