/*
 * Orders GraphData data points by date, earliest first; both arguments are cast to DataPoint, so
 * other objects make the cast fail.
 */
package dailystats;

import com.obraria.musiciankit.pearlets.common.statistics.GraphData;

import java.util.Comparator;

public final class PointsComparator implements Comparator {
	@Override
	public final int compare(Object a, Object b) {
		return kotlin.comparisons.ComparisonsKt.compareValues(
				((GraphData.DataPoint) a).date,
				((GraphData.DataPoint) b).date
		);
	}
}
