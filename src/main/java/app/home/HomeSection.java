/*
 * Five home sections; getEntries returns an EnumEntries list built once from values(), in
 * declaration order.
 */
package app.home;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeSection {
    EAR_TRAINING,
    RHYTHM_TRAINING,
    DRILLS,
    PROFILE,
    COURSES;

    private static final EnumEntries<HomeSection> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<HomeSection> getEntries() {
        return ENTRIES;
    }
}
