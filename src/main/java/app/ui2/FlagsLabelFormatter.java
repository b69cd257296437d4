/*
 * Turns a short bit mask into a localized label. Bits 1, 2 and 4 pick a base string resource, and
 * bit 8 then either replaces that label or is appended to it.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

import app.music.theory.BitFlags;

import app.resource.refs.StringIds;

import android.content.Context;

import java.util.Locale;

public final class FlagsLabelFormatter {
    public static final FlagsLabelFormatter INSTANCE = new FlagsLabelFormatter();

    private FlagsLabelFormatter() {
    }

    /**
     * The branches go from most bits to fewest, so the three-bit case has to be tested before the
     * pairs. There is no single-bit branch for 4, so flags 4 and flags 0 both yield
     * labelFlagsOther.
     */
    public final String describeFlags(Context context, short flags) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean hasFlag1 = BitFlags.hasAll(flags, (short) 1);
        boolean hasFlag2 = BitFlags.hasAll(flags, (short) 2);
        boolean hasFlag4 = BitFlags.hasAll(flags, (short) 4);
        boolean hasFlag8 = BitFlags.hasAll(flags, (short) 8);
        String string;
        if (hasFlag1 && hasFlag2 && hasFlag4) {
            string = context.getString(StringIds.labelFlags1And2And4);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else if (hasFlag1 && hasFlag2) {
            string = context.getString(StringIds.labelFlags1And2);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else if (hasFlag1 && hasFlag4) {
            string = context.getString(StringIds.labelFlags1And4);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else if (hasFlag2 && hasFlag4) {
            string = context.getString(StringIds.labelFlags2And4);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else if (hasFlag1) {
            string = context.getString(StringIds.labelFlag1);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else if (hasFlag2) {
            string = context.getString(StringIds.labelFlag2);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else {
            string = context.getString(StringIds.labelFlagsOther);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        }
        // When bit 8 is set but not all of 1, 2 and 4 are, the base label is discarded: flags 9
        // returns only labelFlag8. Only masks with 1, 2, 4 and 8 all set, such as 15, keep the
        // base label and append the lower-cased labelFlag8 after " • ".
        if (hasFlag8 && (!hasFlag1 || !hasFlag2 || !hasFlag4)) {
            string = context.getString(StringIds.labelFlag8);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        } else if (hasFlag8) {
            String string2 = context.getString(StringIds.labelFlag8);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            // Lower-casing uses the device's default locale, so the result follows the case rules
            // of the current language.
            String lowerCase = string2.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            return string + " • " + lowerCase;
        }
        return string;
    }
}
