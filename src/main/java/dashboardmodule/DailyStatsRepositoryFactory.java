/*
 * Combines two repositories that the component already provides into the source of the week graph.
 */
package dashboardmodule;

import app.beldedor.DailyStatisticsRepository;

import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;

import completion.CompletionFactRepository;

import dailystats.DailyStatsRepository;
import dailystats.DailyStatsRepository2;

/**
 * Provides the week graph's statistics to the dashboard component.
 */
public final class DailyStatsRepositoryFactory {
    private DailyStatsRepositoryFactory() {
    }

    public static DailyStatsRepository create(DashboardActivity activity,
            DailyStatisticsRepository dailyStatisticsRepository,
            CompletionFactRepository completionFactRepository) {
        // DailyStatsRepository2 receives the day statistics and the completion facts in that
        // order. It is returned as a DailyStatsRepository, so injection sites that ask for the
        // base type get this combination.
        return new DailyStatsRepository2(dailyStatisticsRepository, completionFactRepository);
    }
}
