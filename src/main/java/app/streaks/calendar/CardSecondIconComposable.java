package app.streaks.calendar;

import Kd.Function2;

import Q0.StringResources_androidKt;

import V.IconKt;

import Z.Composer;
import Z.ComposerKt;

import wd.Unit;

import app.resources.CalendarStrings;

/**
 * Same structure as CardIconComposable, with a different icon and description.
 */
final class CardSecondIconComposable implements Function2 {
    public static final CardSecondIconComposable instance = new CardSecondIconComposable();

    public final void render(Composer $composer, int $changed) {
        // Renders unless the low two change bits equal 2 and u() is true. Otherwise A() skips the
        // content.
        if (($changed & 3) != 2 || !$composer.u()) {
            if (ComposerKt.H()) {
                ComposerKt.traceEventStart(2083366832, $changed, -1, "com.example.musiciankit.streaks.calendar.ComposableSingletons$StreakCalendarCardKt.lambda$2083366832.<anonymous> (StreakCalendarCard.kt:65)");
            }

            // This is the only difference from the first card icon: T.d_2 and
            // cardSecondIconDescription.
            IconKt.b(T.d_2.a(R.b_2.a), StringResources_androidKt.stringResource(CalendarStrings.cardSecondIconDescription, $composer, 0), null, 0L, $composer, 0, 12);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }

        } else {
            $composer.A();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The second argument must be a Number, or the cast fails.
        render((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
