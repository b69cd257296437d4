/*
 * Declares one source of daily statistics, exposed as a Kotlin Flow of GraphData.
 */
package dailystats;

import com.obraria.musiciankit.pearlets.common.statistics.GraphData;

import kotlinx.coroutines.flow.Flow;

public interface DailyStatsRepository {

	Flow<GraphData> getDailyStats();

}
