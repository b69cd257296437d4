/*
 * Draws the streak card title, taken from a string resource, in the theme's large title style,
 * with a padding modifier built from dp(32) and dp(8).
 */
package streaks;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import resources.Strings;

final class StreakCardTitleLambda implements Function2 {
    public static final StreakCardTitleLambda INSTANCE = new StreakCardTitleLambda();

    StreakCardTitleLambda() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The title is redrawn unless the low two bits of changed are 2 while the composer is
        // skipping; for example, changed = 0 on the first composition always draws it.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1857447446, changed, -1, "com.obraria.musiciankit.streaks.ComposableSingletons$StreakCardKt.lambda$-1857447446.<anonymous> (StreakCard.kt:68)");
            }
            String title = StringResources_androidKt.stringResource(Strings.streakCardTitle, composer, 0);
            // Typography is read from MaterialTheme inside the composition, so the style follows
            // the theme in effect where this lambda is placed.
            TextStyle titleLarge = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getTitleLarge();
            Modifier modifierPadding = StreaksComposeCalls.padding_VpY3zN4(Modifier.Companion, StreaksComposeCalls.dp(32), StreaksComposeCalls.dp(8));
            StreaksComposeCalls.text(title, modifierPadding, 1, titleLarge, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        // A skip keeps the title drawn earlier in place.
        composer.skipToGroupEnd();
    }
}
