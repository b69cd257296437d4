/*
 * Lists the four clef choices and caches an EnumEntries view of them for Kotlin callers.
 */
package app.instrument;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ClefType {
    Default,
    Treble,
    Treble8,
    Bass;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
