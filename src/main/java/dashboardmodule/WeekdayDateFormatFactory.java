package dashboardmodule;

import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;

import java.text.DateFormat;

/**
 * Provides the time-of-day format of the user's settings (12 or 24 hours), shown next to each
 * completed exercise of a day.
 */
public final class WeekdayDateFormatFactory {
    private WeekdayDateFormatFactory() {
    }

    public static DateFormat create(DashboardActivity activity) {
        return android.text.format.DateFormat.getTimeFormat(activity);
    }
}
