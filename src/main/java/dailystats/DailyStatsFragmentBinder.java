/*
 * Assigns a DailyStatsViewModelFactory to a DailyStatsFragment's factory field by writing that
 * field directly.
 */
package dailystats;

import com.obraria.musiciankit.pearlets.dashboard.statistics.daily.DailyStatsFragment;

public abstract class DailyStatsFragmentBinder {

	public static void injectFactory(
			DailyStatsFragment targetFragment,
			DailyStatsViewModelFactory viewModelFactory
	) {
		targetFragment.factory = viewModelFactory;
	}
}
