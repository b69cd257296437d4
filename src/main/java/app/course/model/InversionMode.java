/*
 * Two modes, NO_INVERSIONS and RANDOM, also exposed to Kotlin callers as an entries list in
 * declaration order.
 */
package app.course.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InversionMode {
    NO_INVERSIONS,
    RANDOM;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
