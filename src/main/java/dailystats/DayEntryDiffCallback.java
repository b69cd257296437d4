/*
 * Lets RecyclerView's DiffUtil compare StatEntry lists through one shared INSTANCE. Item identity
 * comes from sameContent, which matches two StatDay entries by day name or two WeekItem entries by
 * week info. Content equality comes from sameItem, which requires the whole entries to be equal.
 * Both overrides cast to StatEntry, so the lists must hold only StatEntry objects.
 */
package dailystats;

import androidx.recyclerview.widget.DiffUtil;

import app.stats.week.StatEntry;

import kotlin.jvm.internal.Intrinsics;

final class DayEntryDiffCallback extends DiffUtil.ItemCallback {
    /**
     * The private constructor keeps this the only instance.
     */
    public static final DayEntryDiffCallback INSTANCE = new DayEntryDiffCallback();

    private DayEntryDiffCallback() {
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return sameItem((StatEntry) oldItem, (StatEntry) newItem);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return sameContent((StatEntry) oldItem, (StatEntry) newItem);
    }

    /**
     * Items count as the same only when Intrinsics.areEqual matches the whole entries.
     */
    public boolean sameItem(StatEntry oldItem, StatEntry newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        boolean same;
        if (Intrinsics.areEqual(oldItem, newItem)) {
            same = true;
        } else {
            same = false;
        }

        return same;
    }

    public boolean sameContent(StatEntry oldItem, StatEntry newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        boolean sameDay;
        boolean sameWeek;
        if (oldItem instanceof StatEntry.StatDay && newItem instanceof StatEntry.StatDay && Intrinsics.areEqual(((StatEntry.StatDay) oldItem).getDayName(), ((StatEntry.StatDay) newItem).getDayName())) {
            sameDay = true;
        } else {
            sameDay = false;
        }

        if (oldItem instanceof StatEntry.WeekItem && newItem instanceof StatEntry.WeekItem && Intrinsics.areEqual(((StatEntry.WeekItem) oldItem).getWeekInfo(), ((StatEntry.WeekItem) newItem).getWeekInfo())) {
            sameWeek = true;
        } else {
            sameWeek = false;
        }

        // A StatDay never matches a WeekItem, because each test needs both sides to be the same
        // kind; two StatDay entries with the same day name match even when their exercise counts
        // differ, and areContentsTheSame then decides whether the row is rebound.
        return sameDay || sameWeek;
    }
}
