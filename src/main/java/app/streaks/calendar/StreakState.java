/*
 * Four calendar day states; reordering the constants changes their ordinal() values and entries
 * order.
 */
package app.streaks.calendar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StreakState {
    Empty,
    NoStreak,
    Streak,
    Freeze;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
