/*
 * Turns a tuning's open-string values into one comma-separated string, and parses such a string
 * back into a new tuning.
 */
package app.course2;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class IntArrayConverter {
    public static final IntArrayConverter INSTANCE = new IntArrayConverter();

    private IntArrayConverter() {}

    // Stored as a comma-separated list of the open string values.
    public static final String fromTuning(FretboardConfig.Tuning value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // A limit of -1 means no truncation, so every value is written. For open strings {40, 45,
        // 50} the result is "40,45,50", with no spaces.
        return ArraysKt.joinToString(value.getOpenStrings(), ",", "", "", -1, "...", null);
    }

    public static final FretboardConfig.Tuning toTuning(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Parsing is strict. An empty string splits into one empty part, and a part like " 45"
        // fails parseInt; both throw NumberFormatException.
        Iterable parts = StringsKt.split(value, new String[]{","}, false, 0);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
        Iterator iterator = parts.iterator();
        while (iterator.hasNext()) {
            arrayList.add(Integer.parseInt((String) iterator.next()));
        }
        int[] openStrings = CollectionsKt.toIntArray(arrayList);
        return new FretboardConfig.Tuning(openStrings);
    }
}
