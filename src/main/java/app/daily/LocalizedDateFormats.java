package app.daily;

import android.content.Context;

import gd.g_2;

import java.text.DateFormat;

/**
 * Provides the date format for the user's locale
 */

public abstract class LocalizedDateFormats implements gd.d_2 {

    public static DateFormat getDateFormat(Context context) {
        // Static entry point delegating to the singleton helper.
        return (DateFormat) g_2.d(DateFormatHelper.INSTANCE.getDateFormat2(context));
    }
}
