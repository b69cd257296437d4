/*
 * Formats a list of names into one localized string. All names but the last are joined with
 * commas, and that text and the last name are passed as two arguments to the format string
 * namesJoinFormat.
 */
package app.scale;

import app.exercise.resources.StringIds;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NameListFormatter {
    public static final NameListFormatter INSTANCE = new NameListFormatter();

    private NameListFormatter() {
    }

    /**
     * Identity transform for joinToString: it null-checks each name and returns it unchanged.
     */
    private static final CharSequence instance(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }

    public final String formatNames(Resources resources, List<String> names) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        Intrinsics.checkNotNullParameter(names, "names");
        // All names but the last are joined with commas; the last one is passed separately.
        Object[] formatArgs = new Object[2];
        // names must be non-empty, since an empty list makes the end index -1 and subList then
        // fails. Example: [C, E, G] gives "C, E" and "G", while [C] gives an empty first argument.
        // A limit of -1 means no truncation, so "..." is never appended.
        formatArgs[0] = CollectionsKt.joinToString(names.subList(0, names.size() - 1), ", ", "", "", -1, "...", name -> instance(name));
        formatArgs[1] = CollectionsKt.last(names);
        // The format resource decides the wording that links the two arguments, so the result can
        // differ by locale.
        String string = resources.getString(StringIds.namesJoinFormat, formatArgs);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
