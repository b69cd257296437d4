/*
 * Shows the icon reward text from a string resource as a two-argument composable lambda with one
 * shared instance.
 */
package streaks;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import resources.Strings;

final class IconRewardIconLambda implements Function2 {
    public static final IconRewardIconLambda INSTANCE = new IconRewardIconLambda();

    IconRewardIconLambda() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // With no receiver, only the low two bits of changed are tested: changed = 2 on a skipping
        // composer jumps to the group end, while 0, 1 or 3 emits the text.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1420141130, changed, -1, "com.obraria.musiciankit.streaks.ComposableSingletons$IconRewardCardKt.lambda$-1420141130.<anonymous> (IconRewardCard.kt:135)");
            }
            String text = StringResources_androidKt.stringResource(Strings.iconRewardText, composer, 0);
            StreaksComposeCalls.text(text, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        // Skipping keeps the previously emitted text in place rather than removing it.
        composer.skipToGroupEnd();
    }
}
