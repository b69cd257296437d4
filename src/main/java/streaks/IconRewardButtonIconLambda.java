/*
 * Draws the main button label of the icon reward card from a string resource, through one shared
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

final class IconRewardButtonIconLambda implements Function3 {
    public static final IconRewardButtonIconLambda INSTANCE = new IconRewardButtonIconLambda();

    IconRewardButtonIconLambda() {
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // Bridges the untyped Function3 call to the typed overload below and always returns Unit.
        invoke((RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope TextButton, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(TextButton, "$this$TextButton");
        // The body is skipped only when changed & 17 equals 16 and the composer allows skipping;
        // for example 16 skips, while 1 or 17 forces the text to be emitted again.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            // The trace section opens only while tracing is on, and it is closed after the text is
            // emitted.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(105039612, changed, -1, "com.obraria.musiciankit.streaks.ComposableSingletons$IconRewardCardKt.lambda$105039612.<anonymous> (IconRewardCard.kt:163)");
            }
            String label = StringResources_androidKt.stringResource(Strings.iconRewardButtonText, composer, 0);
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
