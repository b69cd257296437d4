/*
 * Holds a calendar's name, weekday title row and list of rows by final reference. Equality,
 * hashing and text are all built from these three fields.
 */
package app.streaks.calendar;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StreakCalendar {
    private final String name;
    private final WeekdayTitles titleRow;
    /**
     * A raw List; getRows returns this same reference, so changes made through the caller's list
     * show up here.
     */
    private final List rows;

    /**
     * Each argument is checked with Intrinsics.checkNotNullParameter under its own name. The rows list is kept by
     * reference.
     */
    public StreakCalendar(String name, WeekdayTitles titleRow, List rows) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(titleRow, "titleRow");
        Intrinsics.checkNotNullParameter(rows, "rows");
        this.name = name;
        this.titleRow = titleRow;
        this.rows = rows;
    }

    public final String getName() {
        return this.name;
    }

    public final List getRows() {
        return this.rows;
    }

    public final WeekdayTitles getTitleRow() {
        return this.titleRow;
    }

    @Override
    public boolean equals(Object other) {
        // Fields are compared in the order name, titleRow, rows, stopping at the first mismatch;
        // rows equality is left to the list's own equals.
        if (this == other) {
            return true;
        } else if (!(other instanceof StreakCalendar)) {
            return false;
        } else {
            StreakCalendar that = (StreakCalendar) other;
            if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.titleRow, that.titleRow)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.rows, that.rows);
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike. For field hashes 1, 2
        // and 3 the result is (1*31+2)*31+3 = 1026; int overflow wraps silently.
        return ((this.name.hashCode() * 31 + this.titleRow.hashCode()) * 31) + this.rows.hashCode();
    }

    @Override
    public String toString() {
        String name = this.name;
        WeekdayTitles titleRow = this.titleRow;
        List rows = this.rows;
        return "StreakCalendar(name=" + name + ", titleRow=" + titleRow + ", rows=" + rows + ")";
    }
}
