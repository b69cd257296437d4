/*
 * Produces a week of daily exercise counts as graph data. getDailyStats finds today's position in
 * a Monday-to-Sunday week and turns each day of that week into its start-of-day time with
 * getStartOfDayMillis. It pairs those days in order with a fixed list of counts, keys the points
 * by formatted date, sorts them by time and emits the result once as a Flow. One lazily created
 * Calendar is shared by these steps, and it is reset to the current time before each use.
 */
package dailystats;

import com.obraria.musiciankit.pearlets.common.statistics.GraphData;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;

public final class DailyStatsRepositoryImpl implements DailyStatsRepository {

	/**
	 * Created on first use and then reused by every call; nothing carries over between calls
	 * because each use first sets it to the current time.
	 */
	private final Lazy calendar = LazyKt.lazy(() -> createCalendar());

	private static Calendar createCalendar() {
		return Calendar.getInstance();
	}

	private Calendar getCalendar() {
		return (Calendar) calendar.getValue();
	}

	/**
	 * Moves the shared calendar to midnight today, then back daysAgo days by DAY_OF_MONTH, which
	 * rolls across month and year ends; a negative daysAgo moves forward instead.
	 */
	private long getStartOfDayMillis(int daysAgo) {
		getCalendar().setTimeInMillis(System.currentTimeMillis());
		getCalendar().set(Calendar.HOUR_OF_DAY, 0);
		getCalendar().set(Calendar.MINUTE, 0);
		getCalendar().set(Calendar.SECOND, 0);
		getCalendar().set(Calendar.MILLISECOND, 0);
		getCalendar().add(Calendar.DAY_OF_MONTH, -daysAgo);
		return getCalendar().getTimeInMillis();
	}

	@Override
	public Flow getDailyStats() {
		getCalendar().setTimeInMillis(System.currentTimeMillis());
		int currentDay = getCalendar().get(Calendar.DAY_OF_WEEK);
		// Gives a Monday-first index, so Monday is 0 and Sunday is 6; the index equals the number
		// of days since this week's Monday.
		int weekday = switch (currentDay) {
			case Calendar.MONDAY -> 0;
			case Calendar.TUESDAY -> 1;
			case Calendar.WEDNESDAY -> 2;
			case Calendar.THURSDAY -> 3;
			case Calendar.FRIDAY -> 4;
			case Calendar.SATURDAY -> 5;
			case Calendar.SUNDAY -> 6;
			default -> 6;
		};
		Format format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
		GraphData data = new GraphData();
		// Fixed exercise count for each of the seven days
		Integer[] exercises = {2, 5, 3, 4, 8, 8, 9};

		// On a Wednesday (2) this yields 2,1,0,-1,-2,-3,-4: Monday first, down to the coming
		// Sunday four days ahead.
		Iterable days = kotlin.ranges.RangesKt.reversed(new kotlin.ranges.IntRange(weekday - 6, weekday));
		ArrayList<Long> startOfDays = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(days, 10));
		Iterator iterator = days.iterator();
		while (iterator.hasNext()) {
			startOfDays.add(getStartOfDayMillis(((IntIterator) iterator).nextInt()));
		}

		int i = 0;
		for (Long time : startOfDays) {
			// The offsets start with Monday, so exercises[0] goes to Monday and exercises[6] to
			// Sunday; both the array and the range hold seven entries.
			int exerciseCount = exercises[i++];
			GraphData.DataPoint point = new GraphData.DataPoint();
			point.date = time;
			point.span += exerciseCount;
			Map<String, GraphData.DataPoint> valueMap = data.getValueMap();
			// Keys are dd-MM-yyyy strings, so two times on one calendar date would share an entry;
			// the seven offsets here always fall on distinct dates.
			valueMap.put(format.format(time), point);
		}

		data.setPoints(CollectionsKt.sortedWith(
				CollectionsKt.toList(data.getValueMap().values()), new PointsComparator()
		));

		// flowOf emits this single GraphData and then completes.
		return FlowKt.flowOf(data);
	}

}
