/*
 * Two editor modes, Configuration and Tuning, with a cached entries list built from values().
 */
package app.fretboard;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EditorMode {
    Configuration,
    Tuning;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
