/*
 * Shows the streak progress for a fixed active streak state, built from 100, false and true,
 * through a shared composable lambda.
 */
package streaks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class StreakCardProgressLambda implements Function2 {
    public static final StreakCardProgressLambda INSTANCE = new StreakCardProgressLambda();

    StreakCardProgressLambda() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // changed = 2 with a skipping composer skips the progress; any other low-two-bit value,
        // such as 0, draws it.
        if ((i & 3) != 2 || !((Composer) composer).getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1977556702, i, -1, "com.obraria.musiciankit.streaks.ComposableSingletons$StreakCardKt.lambda$-1977556702.<anonymous> (StreakCard.kt:96)");
            }
            // A new state object is built on each run of the body, and null is passed for the
            // second argument.
            Question.StreakProgress(new StreakState.Active(100, false, true), null, composer, 0, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        ((Composer) composer).skipToGroupEnd();
    }
}
