/*
 * Emits one text call whose string is looked up from a resource each time the body runs; there is
 * no state of its own.
 */
package about.ui;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.material3.TextKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.resourceids.StyleIds;

/**
 * Composable that shows the string StyleIds.styleLowerB as a Text, with the remaining arguments at their
 * defaults.
 */
final class PlaceholderLambda implements Function2 {
    /**
     * Stateless shared instance.
     */
    public static final PlaceholderLambda INSTANCE = new PlaceholderLambda();

    public Object invoke(Object p1, Object p2) {
        this.invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Runs the body unless the low two flag bits are 2 and the composer can skip.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-237036523, changed, -1, "com.example.musiciankit.about.ComposableSingletons$AboutScreenKt.lambda$-237036523.<anonymous> (AboutScreen.kt:223)");
        }
        // stringResource reads the current resources through the composition, so a configuration
        // change such as a locale switch recomposes this text with the new string.
        AboutComposeCalls.text(
                StringResources_androidKt.stringResource(StyleIds.styleLowerB, composer, 0),
                composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
