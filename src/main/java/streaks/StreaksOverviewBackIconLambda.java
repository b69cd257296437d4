/*
 * Draws the overview screen's back arrow with the content description "Back" and an unspecified
 * tint. It uses the auto-mirrored filled ArrowBack vector, so the arrow flips in right-to-left
 * layouts.
 */
package streaks;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class StreaksOverviewBackIconLambda implements Function2 {
    public static final StreaksOverviewBackIconLambda INSTANCE = new StreaksOverviewBackIconLambda();

    StreaksOverviewBackIconLambda() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skips only when changed & 3 equals 2 and the composer allows it; changed = 3 always
        // redraws the icon.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1324479519, changed, -1, "com.obraria.musiciankit.streaks.ComposableSingletons$StreaksOverviewScreenKt.lambda$1324479519.<anonymous> (StreaksOverviewScreen.kt:67)");
            }
            ImageVector backIcon = ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE);
            // The unspecified tint is passed as a packed long colour value, which is how Compose
            // represents Color.
            long tint = StreaksComposeCalls.unspecified();
            // "Back" is the accessibility description for the icon, so changing it changes what
            // screen readers announce.
            StreaksComposeCalls.icon(backIcon, "Back", tint, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
