/*
 * Draws the alternative button label of the icon reward card through a single shared composable
 * lambda instance.
 */
package streaks;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import resources.Strings;

final class IconRewardAltButtonIconLambda implements Function3 {
    public static final IconRewardAltButtonIconLambda INSTANCE = new IconRewardAltButtonIconLambda();

    IconRewardAltButtonIconLambda() {
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // Casts the untyped arguments to the row receiver, the composer and the change flags; a
        // third argument that is not a Number throws ClassCastException.
        invoke((RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope TextButton, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(TextButton, "$this$TextButton");
        // Bits 0 and 4 of changed are masked: with changed = 16 and a skipping composer the body
        // is skipped, while 17 or 0 always redraws the label.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-233247938, changed, -1, "com.obraria.musiciankit.streaks.ComposableSingletons$IconRewardCardKt.lambda$-233247938.<anonymous> (IconRewardCard.kt:150)");
            }
            // The label comes from a string resource that is looked up in the current composition.
            String label = StringResources_androidKt.stringResource(Strings.iconRewardAltButtonText, composer, 0);
            StreaksComposeCalls.text(label, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
