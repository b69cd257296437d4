/*
 * Renders a right-pointing auto-mirrored arrow icon with its localized description as a Compose
 * lambda body. It is shared through one singleton, which StreakCalendarComposables wraps under the
 * same key this file traces with.
 */
package app.streaks.calendar;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.material3.IconKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import app.resources.CalendarStrings;

final class CardSecondIconComposable implements Function2 {
    /**
     * Holds no state, so the wrapper and any other caller share this instance.
     */
    public static final CardSecondIconComposable instance = new CardSecondIconComposable();

    public final void render(Composer $composer, int $changed) {
        // Renders unless the low two change bits equal 2 and getSkipping() is true. Otherwise skipToGroupEnd() skips the
        // content.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // The trace is emitted only while tracing is active, and the matching guarded end
                // below closes it.
                ComposerKt.traceEventStart(2083366832, $changed, -1, "com.example.musiciankit.streaks.calendar.ComposableSingletons$StreakCalendarCardKt.lambda$2083366832.<anonymous> (StreakCalendarCard.kt:65)");
            }

            // This is the only difference from the first card icon: KeyboardArrowRight and
            // cardSecondIconDescription.
            streaks.StreaksComposeCalls.icon(androidx.compose.material.icons.automirrored.filled.KeyboardArrowRightKt.getKeyboardArrowRight(androidx.compose.material.icons.Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(CalendarStrings.cardSecondIconDescription, $composer, 0), $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            $composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Unboxes the change flags through Number.intValue and returns Unit.INSTANCE, because
        // Kotlin's Function2 expects a return value.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
