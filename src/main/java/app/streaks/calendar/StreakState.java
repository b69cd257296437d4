package app.streaks.calendar;

import Dd.EnumEntries;
import Dd.EnumEntriesKt;

public enum StreakState {
    Empty,
    NoStreak,
    Streak,
    Freeze;

    /**
     * Cached once so listing the states avoids the array copy made by each values() call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
