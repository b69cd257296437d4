/*
 * Static provider that returns the locale's date format from DateFormatHelper, with Dagger's
 * Preconditions throwing if the result is null.
 */
package app.daily;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

/**
 * Provides the date format for the user's locale
 */

public abstract class LocalizedDateFormats implements Factory {

    public static DateFormat getDateFormat(Context context) {
        return (DateFormat) Preconditions.checkNotNullFromProvides(DateFormatHelper.INSTANCE.getDateFormat2(context));
    }
}
