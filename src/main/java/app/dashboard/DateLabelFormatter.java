/*
 * Turns a day offset and a millisecond timestamp into a short label: the today or yesterday
 * string, a weekday date for other offsets below 7, and the device's date format otherwise. Both
 * formats are created lazily on first use and reused for the object's lifetime.
 */
package app.dashboard;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class DateLabelFormatter {
  private final Context context;

  private final Lazy weekdayDateFormat$delegate;

  private final Lazy dateFormat$delegate;

  public DateLabelFormatter(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
    // LazyKt.lazy with no mode is synchronized, so each format is built once; only the date format
    // lambda captures this, because it needs the context.
    this.weekdayDateFormat$delegate = LazyKt.lazy(DateLabelFormatter::weekdayDateFormat_delegate$lambda$0);
    this.dateFormat$delegate = LazyKt.lazy(() -> DateLabelFormatter.dateFormat_delegate$lambda$1(DateLabelFormatter.this));
  }

  private static final DateFormat dateFormat_delegate$lambda$1(DateLabelFormatter formatter) {
    return android.text.format.DateFormat.getDateFormat(formatter.context);
  }

  private static final SimpleDateFormat weekdayDateFormat_delegate$lambda$0() {
    // Locale.getDefault is read once, at first use, so a later locale change does not alter this
    // instance's pattern.
    String pattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE, MMM d");
    return new SimpleDateFormat(pattern, Locale.getDefault());
  }

  private final SimpleDateFormat getWeekdayDateFormat() {
    return (SimpleDateFormat)this.weekdayDateFormat$delegate.getValue();
  }

  private final DateFormat getDateFormat() {
    return (DateFormat)this.dateFormat$delegate.getValue();
  }

  public final String formatDate(int delta, long timestamp) {
    if (delta == 0) {
      String label = this.context.getString(StringResources.today);
      Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
      return label;
    }
    if (delta == 1) {
      String label = this.context.getString(StringResources.yesterday);
      Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
      return label;
    }
    // Any delta below 7 other than 0 and 1 lands here, negatives included; delta 3 uses the
    // weekday pattern, while delta 7 falls through to getDateFormat.
    if (delta < 7) {
      String format = getWeekdayDateFormat().format(Long.valueOf(timestamp));
      Intrinsics.checkNotNullExpressionValue(format, "format(...)");
      return format;
    }
    String format = getDateFormat().format(Long.valueOf(timestamp));
    Intrinsics.checkNotNullExpressionValue(format, "format(...)");
    return format;
  }
}
