package dailystats;

import if_.f_2;

public interface DailyStatsRepository {

	/**
	 * Implementations build the per-day statistics shown on the daily graph.
	 */
	f_2 getDailyStats();

}
