/*
 * Turns a WeekInfo into a label: a string resource for the week containing now or the week before,
 * otherwise a day-month range whose year part depends on the current year. The single instance
 * holds no state; each call builds its own Calendar and date formats.
 */
package app.stats.week;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.dashboard.StringResources;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class WeekLabelFormatter {
    public static final WeekLabelFormatter instance = new WeekLabelFormatter();

    private WeekLabelFormatter() {
    }

    private final String formatDayMonth(long timestamp, Locale locale) {
        // A new SimpleDateFormat per call avoids sharing that class's mutable state between
        // threads.
        String format = new SimpleDateFormat("d MMMM", locale).format(new Date(timestamp));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    private final String formatDayMonthYear(long timestamp, Locale locale) {
        String format = new SimpleDateFormat("d MMMM yyyy", locale).format(new Date(timestamp));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public final String formatWeekLabel(Context context, WeekInfo weekInfo, Locale locale) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(weekInfo, "weekInfo");
        Intrinsics.checkNotNullParameter(locale, "locale");
        Calendar calendar = Calendar.getInstance(locale);
        // Fields 1 and 3 are Calendar.YEAR and Calendar.WEEK_OF_YEAR. The week number follows the
        // locale's week rules, so the same WeekInfo can match in one locale and not another.
        int currentYear = calendar.get(1);
        int currentWeek = calendar.get(3);
        // Both the number and the range must match now; a range containing now but carrying
        // another number is not labelled this week.
        boolean isCurrentWeek = weekInfo.getWeekNumber() == currentWeek && weekInfo.getStartTime() <= System.currentTimeMillis() && weekInfo.getEndTime() >= System.currentTimeMillis();
        // Matched like the current week, using the same moment one week earlier, so a week of
        // another year or across a year boundary is judged by its own range.
        Calendar lastWeekCalendar = (Calendar) calendar.clone();
        lastWeekCalendar.add(3, -1);
        long lastWeekTime = lastWeekCalendar.getTimeInMillis();
        boolean isLastWeek = weekInfo.getWeekNumber() == lastWeekCalendar.get(3) && weekInfo.getStartTime() <= lastWeekTime && weekInfo.getEndTime() >= lastWeekTime;
        // This week is tested first, so a WeekInfo that matched both tests would get the this-week
        // label.
        if (isCurrentWeek) {
            String string = context.getString(StringResources.THIS_WEEK);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
        if (isLastWeek) {
            String string2 = context.getString(StringResources.LAST_WEEK);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            return string2;
        }
        // The calendar is reused only after currentYear and the last-week clone were taken, so
        // both still reflect now.
        calendar.setTimeInMillis(weekInfo.getStartTime());
        int startYear = calendar.get(1);
        calendar.setTimeInMillis(weekInfo.getEndTime());
        int endYear = calendar.get(1);
        // A range within the current year gives "d MMMM - d MMMM". A range within another year
        // appends a space and that year once. A range whose ends fall in different years prints
        // the year on both ends.
        return startYear == endYear ? startYear == currentYear ? formatDayMonth(weekInfo.getStartTime(), locale) + " - " + formatDayMonth(weekInfo.getEndTime(), locale) : formatDayMonth(weekInfo.getStartTime(), locale) + " - " + formatDayMonth(weekInfo.getEndTime(), locale) + " " + startYear : formatDayMonthYear(weekInfo.getStartTime(), locale) + " - " + formatDayMonthYear(weekInfo.getEndTime(), locale);
    }
}
