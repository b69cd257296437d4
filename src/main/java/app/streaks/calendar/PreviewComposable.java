/*
 * Composes a StreakCalendarCard from the fixed calendar of CalendarTestKt with two do-nothing
 * click callbacks. On first composition each callback is stored in the composer's slot table, and
 * later passes read it back, so every recomposition hands the card the same lambda instances.
 * StreakCalendarComposables wraps the singleton below under the key used for tracing here.
 */
package app.streaks.calendar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

final class PreviewComposable implements Function2 {
    public static final PreviewComposable instance = new PreviewComposable();

    /**
     * Both handlers only return Unit and have no side effects.
     */
    private static final Unit onPrevious() {
        return Unit.INSTANCE;
    }

    private static final Unit onNext() {
        return Unit.INSTANCE;
    }

    public final void render(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(831502560, $changed, -1, "com.example.musiciankit.streaks.calendar.ComposableSingletons$StreakCalendarCardKt.lambda$831502560.<anonymous> (StreakCalendarCard.kt:159)");
            }

            // testCalendar opens and closes its own replace group, so it completes before the
            // remember groups below open.
            StreakCalendar calendar = CalendarTestKt.testCalendar($composer, 0);
            // Remembered no-op callbacks, created once per composition
            $composer.startReplaceGroup(1849434622);
            // rememberedValue() returns the stored slot value. The empty sentinel means nothing has been stored
            // yet.
            Object previousValue = $composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (previousValue == companion.getEmpty()) {
                previousValue = (Function0) () -> onPrevious();
                // Stored with updateRememberedValue so later recompositions reuse the same lambda instance.
                $composer.updateRememberedValue(previousValue);
            }
            Function0 onPreviousClick = (Function0) previousValue;
            $composer.endReplaceGroup();
            // This reuses the previous group's key, so the two groups are told apart only by
            // position. Swapping their order would swap which remembered slot each lambda reads.
            $composer.startReplaceGroup(1849434622);
            Object nextValue = $composer.rememberedValue();
            if (nextValue == companion.getEmpty()) {
                nextValue = (Function0) () -> onNext();
                $composer.updateRememberedValue(nextValue);
            }
            Function0 onNextClick = (Function0) nextValue;
            $composer.endReplaceGroup();
            StreakCalendarCardKt.StreakCalendarCard(calendar, onPreviousClick, onNextClick, null, $composer, 432, 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            $composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
