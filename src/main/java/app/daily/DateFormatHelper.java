package app.daily;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.text.DateFormat;

/**
 * Helper that returns date format based on Android locale settings ( mm/dd/yyyy or dd/mm/yyyy )
 */
public final class DateFormatHelper {
	public static final DateFormatHelper INSTANCE = new DateFormatHelper();

	private DateFormatHelper() {
	}

	public final DateFormat getDateFormat2(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		// Read from the context on every call; nothing is cached here.
		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
		// Fails fast if the platform returns null.
		Intrinsics.checkNotNullExpressionValue(dateFormat, "getDateFormat(...)");
		return dateFormat;
	}
}
