/*
 * Renders the streaks overview screen with sample data: a controller built from an active streak
 * state and the test calendar, plus a remembered action that only returns Unit. The action is
 * stored once in a replace group, so recompositions pass the same instance. The controller, by
 * contrast, is recreated on every run of the body.
 */
package streaks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.streaks.calendar.CalendarTestKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class StreaksOverviewContentLambda implements Function2 {
    public static final StreaksOverviewContentLambda INSTANCE = new StreaksOverviewContentLambda();

    private static final Unit emptyAction() {
        return Unit.INSTANCE;
    }

    StreaksOverviewContentLambda() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1063933580, changed, -1, "com.obraria.musiciankit.streaks.ComposableSingletons$StreaksOverviewScreenKt.lambda$1063933580.<anonymous> (StreaksOverviewScreen.kt:168)");
            }
            composer.startReplaceGroup(1849434622);
            Object rememberedAction = composer.rememberedValue();
            // The empty marker shows this is the first composition; only then is the action
            // created and stored, so later passes reuse it.
            if (rememberedAction == Composer.Companion.getEmpty()) {
                rememberedAction = (Function0<Unit>) () -> emptyAction();
                composer.updateRememberedValue(rememberedAction);
            }
            Function0<Unit> action = (Function0<Unit>) rememberedAction;
            composer.endReplaceGroup();
            // Preview backed by a fixed streak and the test calendar.
            AppIconController appIconController = new AppIconController(new StreakState.Active(20, false, true), CalendarTestKt.testCalendar(composer, 0));
            // The remembered action goes first and the controller second, with null for the third
            // argument.
            StreaksOverviewScreenKt.StreaksOverviewScreen(action, appIconController, null, composer, 6, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
