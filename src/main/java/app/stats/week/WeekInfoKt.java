/*
 * Formats a WeekInfo as a label by delegating to the shared WeekLabelFormatter, with a second
 * entry point that can supply the default locale.
 */
package app.stats.week;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.Locale;

public abstract class WeekInfoKt {
    public static final String formatWeekInfo(WeekInfo weekInfo, Context context, Locale locale) {
        Intrinsics.checkNotNullParameter(weekInfo, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(locale, "locale");
        return WeekLabelFormatter.instance.formatWeekLabel(context, weekInfo, locale);
    }

    // Falls back to the default locale when bit 2 of the mask is set.
    public static String formatWeekInfo$default(WeekInfo weekInfo, Context context, Locale locale, int mask, Object marker) {
        // A mask of 2 replaces the passed locale with the default one, and 0 keeps it; marker is
        // never read.
        if ((mask & 2) != 0) {
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        }
        return formatWeekInfo(weekInfo, context, locale);
    }
}
