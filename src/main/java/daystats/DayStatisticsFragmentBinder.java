package daystats;

import app.beldedor.GoalsStore;

import com.obraria.musiciankit.pearlets.dashboard.statistics.day.DayStatisticsFragment;

import dailystats.DailyStatsRepository2;

import java.text.DateFormat;

/**
 * Writes the dashboard component's objects into DayStatisticsFragment's injected fields.
 */
public abstract class DayStatisticsFragmentBinder {

    public static void injectStatisticsRepository(DayStatisticsFragment instance, DailyStatsRepository2 repository) {
        instance.repository = repository;
    }

    public static void injectGoalsStore(DayStatisticsFragment instance, GoalsStore goalsStore) {
        instance.dailyGoalsRepository = goalsStore;
    }

    /** The time of day shown next to each completed exercise. */
    public static void injectWeekdayDateFormat(DayStatisticsFragment instance, DateFormat timeFormat) {
        instance.timeFormat = timeFormat;
    }

    /** The date in the toolbar title. */
    public static void injectDateFormat(DayStatisticsFragment instance, DateFormat dateFormat) {
        instance.dateFormat = dateFormat;
    }
}
