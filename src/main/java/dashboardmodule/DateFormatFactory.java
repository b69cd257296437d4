package dashboardmodule;

import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;

import java.text.DateFormat;

/**
 * Provides the long date format of the user's locale (a day's title on the dashboard).
 */
public final class DateFormatFactory {
    private DateFormatFactory() {
    }

    public static DateFormat create(DashboardActivity activity) {
        return android.text.format.DateFormat.getLongDateFormat(activity);
    }
}
