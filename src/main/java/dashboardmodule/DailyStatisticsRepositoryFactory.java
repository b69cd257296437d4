/*
 * Gives the dashboard component a new DailyStatisticsRepository on each call.
 */
package dashboardmodule;

import app.beldedor.DailyStatisticsRepository;

import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;

/**
 * Provides the per-day statistics to the dashboard component.
 */
public final class DailyStatisticsRepositoryFactory {
    private DailyStatisticsRepositoryFactory() {
    }

    public static DailyStatisticsRepository create(DashboardActivity activity) {
        // The activity itself is the repository's constructor argument.
        return new DailyStatisticsRepository(activity);
    }
}
