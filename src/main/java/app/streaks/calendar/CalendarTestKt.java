/*
 * Builds one fixed StreakCalendar inside a Compose replace group and returns it: a month labelled
 * October, seven weekday titles from Mo to Su, and five weeks of seven days each. A new calendar
 * object is created on every call, because nothing is remembered in the composer. The preview
 * composable calls this and passes the result straight to the card.
 */
package app.streaks.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Abstract holder for a single static function, so no instance is needed to call it.
 */
public abstract class CalendarTestKt {
    /**
     * $changed is only forwarded to tracing; the result depends neither on it nor on the composer
     * state.
     */
    public static final StreakCalendar testCalendar(Composer $composer, int $changed) {
        // Opens a group under this key. It must be closed by endReplaceGroup() before returning on every path.
        $composer.startReplaceGroup(1035355014);
        // Tracing is only emitted when enabled, and each start is paired with traceEventEnd() below.
        if (ComposerKt.isTraceInProgress()) {
            // The key passed here matches the replace-group key, and the string argument is only a
            // trace label.
            ComposerKt.traceEventStart(1035355014, $changed, -1, "com.example.musiciankit.streaks.calendar.testCalendar (CalendarTest.kt:6)");
        }

        // Each week lists exactly seven days to line up with the seven titles, and day 1 sits
        // under Mo, so 31 days fill four full weeks plus three days. Day 19 is the only Freeze day
        // and day 27 alone passes a third argument, true. Days 29 to 31 are NoStreak, and the last
        // four cells use day 0 with Empty as padding.
        StreakCalendar calendar = new StreakCalendar(
                "October",
                new WeekdayTitles(CollectionsKt.listOf(new String[]{
                        "Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"
                })), CollectionsKt.listOf(new CalendarWeek[]{
                        new CalendarWeek(CollectionsKt.listOf(new CalendarDay[]{
                                new CalendarDay(1, StreakState.Streak),
                                new CalendarDay(2, StreakState.Streak),
                                new CalendarDay(3, StreakState.Streak),
                                new CalendarDay(4, StreakState.Streak),
                                new CalendarDay(5, StreakState.Streak),
                                new CalendarDay(6, StreakState.Streak),
                                new CalendarDay(7, StreakState.Streak)
                        })),
                        new CalendarWeek(CollectionsKt.listOf(new CalendarDay[]{
                                new CalendarDay(8, StreakState.Streak),
                                new CalendarDay(9, StreakState.Streak),
                                new CalendarDay(10, StreakState.Streak),
                                new CalendarDay(11, StreakState.Streak),
                                new CalendarDay(12, StreakState.Streak),
                                new CalendarDay(13, StreakState.Streak),
                                new CalendarDay(14, StreakState.Streak)
                        })),
                        new CalendarWeek(CollectionsKt.listOf(new CalendarDay[]{
                                new CalendarDay(15, StreakState.Streak),
                                new CalendarDay(16, StreakState.Streak),
                                new CalendarDay(17, StreakState.Streak),
                                new CalendarDay(18, StreakState.Streak),
                                new CalendarDay(19, StreakState.Freeze),
                                new CalendarDay(20, StreakState.Streak),
                                new CalendarDay(21, StreakState.Streak)
                        })),
                        new CalendarWeek(CollectionsKt.listOf(new CalendarDay[]{
                                new CalendarDay(22, StreakState.Streak),
                                new CalendarDay(23, StreakState.Streak),
                                new CalendarDay(24, StreakState.Streak),
                                new CalendarDay(25, StreakState.Streak),
                                new CalendarDay(26, StreakState.Streak),
                                new CalendarDay(27, StreakState.Streak, true),
                                new CalendarDay(28, StreakState.Streak)
                        })),
                        new CalendarWeek(CollectionsKt.listOf(new CalendarDay[]{
                                new CalendarDay(29, StreakState.NoStreak),
                                new CalendarDay(30, StreakState.NoStreak),
                                new CalendarDay(31, StreakState.NoStreak),
                                new CalendarDay(0, StreakState.Empty),
                                new CalendarDay(0, StreakState.Empty),
                                new CalendarDay(0, StreakState.Empty),
                                new CalendarDay(0, StreakState.Empty)
                        }))
                })
        );
        // Closes the trace section only if tracing is on now, mirroring the guarded start above.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceGroup();
        // The freshly built object goes straight to the caller, and no reference is kept here.
        return calendar;
    }
}
