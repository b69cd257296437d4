package dailies;

import android.content.Context;

import app.dashboard.StringResources;

import java.text.DateFormat;

/**
 * Formats a resource string template with the current time, formatted by the given DateFormat.
 */
public final class TimestampFormatter {

    private final Context context;
    private final DateFormat dateFormat;

    public TimestampFormatter(Context context, DateFormat dateFormat) {
        this.context = context;
        this.dateFormat = dateFormat;
    }

    /**
     * Reads the clock on every call, so each result shows the moment of the call; the formatted
     * time fills the template's argument.
     */
    public String formatCurrentTime() {
        return context.getResources().getString(StringResources.timestampFormat, dateFormat.format(System.currentTimeMillis()));
    }
}
