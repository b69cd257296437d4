/*
 * Three save progress states, Idle, Saving and Saved, with a cached entries list.
 */
package app.fretboard;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SaveState {
    Idle,
    Saving,
    Saved;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
