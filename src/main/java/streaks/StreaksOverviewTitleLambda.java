/*
 * Shows the overview screen title, read from a string resource, as a single shared composable
 * lambda.
 */
package streaks;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import resources.Strings;

final class StreaksOverviewTitleLambda implements Function2 {
    public static final StreaksOverviewTitleLambda INSTANCE = new StreaksOverviewTitleLambda();

    StreaksOverviewTitleLambda() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The title is emitted unless the low two bits of changed equal 2 while the composer is
        // skipping; changed = 1, for example, forces it.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1035132638, changed, -1, "com.obraria.musiciankit.streaks.ComposableSingletons$StreaksOverviewScreenKt.lambda$1035132638.<anonymous> (StreaksOverviewScreen.kt:63)");
            }
            // The resource is resolved inside composition, so the text follows the current
            // configuration's locale.
            String title = StringResources_androidKt.stringResource(Strings.streaksOverviewTitle, composer, 0);
            StreaksComposeCalls.text(title, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        // Skipping leaves the earlier title in place.
        composer.skipToGroupEnd();
    }
}
