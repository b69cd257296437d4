package dailystats;

import androidx.recyclerview.widget.h_2;

import app.stats.week.StatEntry;

import Ld.s_2;

/**
 * Shared diff rule for StatEntry lists; obtain it through INSTANCE.
 */
final class DayEntryDiffCallback extends h_2.f_2 {
    public static final DayEntryDiffCallback INSTANCE = new DayEntryDiffCallback();

    private DayEntryDiffCallback() {
    }

    @Override
    public boolean a(Object oldItem, Object newItem) {
        return sameItem((StatEntry) oldItem, (StatEntry) newItem);
    }

    @Override
    public boolean b(Object oldItem, Object newItem) {
        return sameContent((StatEntry) oldItem, (StatEntry) newItem);
    }

    /**
     * Items count as the same only when s_2.b matches the whole entries.
     */
    public boolean sameItem(StatEntry oldItem, StatEntry newItem) {
        s_2.g(oldItem, "oldItem");
        s_2.g(newItem, "newItem");
        boolean same;
        if (s_2.b(oldItem, newItem)) {
            same = true;
        } else {
            same = false;
        }

        return same;
    }

    /**
     * Contents match when both are days with the same name or both are weeks with the same
     * WeekInfo. A day and a week never match.
     */
    public boolean sameContent(StatEntry oldItem, StatEntry newItem) {
        s_2.g(oldItem, "oldItem");
        s_2.g(newItem, "newItem");
        boolean sameDay;
        boolean sameWeek;
        if (oldItem instanceof StatEntry.StatDay && newItem instanceof StatEntry.StatDay && s_2.b(((StatEntry.StatDay) oldItem).getDayName(), ((StatEntry.StatDay) newItem).getDayName())) {
            sameDay = true;
        } else {
            sameDay = false;
        }

        if (oldItem instanceof StatEntry.WeekItem && newItem instanceof StatEntry.WeekItem && s_2.b(((StatEntry.WeekItem) oldItem).getWeekInfo(), ((StatEntry.WeekItem) newItem).getWeekInfo())) {
            sameWeek = true;
        } else {
            sameWeek = false;
        }

        return sameDay || sameWeek;
    }
}
