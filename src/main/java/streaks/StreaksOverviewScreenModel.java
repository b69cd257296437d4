/*
 * Holds one snapshot of the streak screen: the streak state, the calendar state and the list of
 * bonus icon items, compared by value. StreakOverviewContent reads it from the data source's state
 * flow and treats a null snapshot as loading. It draws a badge from the streak state and a
 * calendar card from the calendar state, and it hides the bonus section when the list is empty.
 */
package streaks;

import app.streaks.calendar.StreakCalendar;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StreaksOverviewScreenModel {
    private final StreakCalendar calendarState;
    private final List<StreakBonusItem> customIcons;
    private final StreakState streakState;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StreaksOverviewScreenModel)) {
            return false;
        }
        StreaksOverviewScreenModel streaksOverviewScreenModel = (StreaksOverviewScreenModel) o;
        // Equal only when all three fields are equal; hashCode combines the same fields, so equal
        // snapshots hash alike.
        return Intrinsics.areEqual(this.streakState, streaksOverviewScreenModel.streakState) && Intrinsics.areEqual(this.calendarState, streaksOverviewScreenModel.calendarState) && Intrinsics.areEqual(this.customIcons, streaksOverviewScreenModel.customIcons);
    }

    @Override
    public int hashCode() {
        // Combines the field hashes with the multiplier 31 in the order streak state, calendar,
        // icons.
        return (((this.streakState.hashCode() * 31) + this.calendarState.hashCode()) * 31) + this.customIcons.hashCode();
    }

    @Override
    public String toString() {
        StreakState streakState = this.streakState;
        StreakCalendar streakCalendar = this.calendarState;
        List<StreakBonusItem> list = this.customIcons;
        return "StreaksOverviewScreenModel(streakState=" + streakState + ", calendarState=" + streakCalendar + ", customIcons=" + list + ")";
    }

    public StreaksOverviewScreenModel(StreakState streakState, StreakCalendar calendarState, List<StreakBonusItem> customIcons) {
        // Each argument is null-checked and a null throws, so the getters below never return null.
        Intrinsics.checkNotNullParameter(streakState, "streakState");
        Intrinsics.checkNotNullParameter(calendarState, "calendarState");
        Intrinsics.checkNotNullParameter(customIcons, "customIcons");
        this.streakState = streakState;
        this.calendarState = calendarState;
        this.customIcons = customIcons;
    }

    public final StreakCalendar getCalendarState() {
        return this.calendarState;
    }

    public final List<StreakBonusItem> getCustomIcons() {
        return this.customIcons;
    }

    public final StreakState getStreakState() {
        return this.streakState;
    }
}
