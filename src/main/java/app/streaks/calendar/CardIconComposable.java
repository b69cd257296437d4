/*
 * Renders a left-pointing auto-mirrored arrow icon with a localized description as a Compose
 * lambda body. StreakCalendarComposables wraps the single shared instance, and invoke adapts
 * Kotlin's untyped two-argument call into render.
 */
package app.streaks.calendar;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.material3.IconKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import app.resources.CalendarStrings;

final class CardIconComposable implements Function2 {
    /**
     * Stateless singleton; every wrapper call shares this one object.
     */
    public static final CardIconComposable instance = new CardIconComposable();

    public final void render(Composer $composer, int $changed) {
        // Renders unless the low two change bits equal 2 and getSkipping() is true. In that case skipToGroupEnd() skips
        // the content.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1866802823, $changed, -1, "com.example.musiciankit.streaks.calendar.ComposableSingletons$StreakCalendarCardKt.lambda$1866802823.<anonymous> (StreakCalendarCard.kt:53)");
            }

            // stringResource looks up CalendarStrings.cardIconDescription through the composer.
            // The auto-mirrored vector flips in right-to-left layouts.
            streaks.StreaksComposeCalls.icon(androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeftKt.getKeyboardArrowLeft(androidx.compose.material.icons.Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(CalendarStrings.cardIconDescription, $composer, 0), $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            $composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // A first argument that is not a Composer, or a second that is not a Number, fails with
        // ClassCastException.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
