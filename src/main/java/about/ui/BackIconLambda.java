/*
 * Emits one icon call and keeps no state, so the single shared instance serves every caller.
 */
package about.ui;

import androidx.compose.material.icons.Icons;

import androidx.compose.material.icons.filled.ArrowBackKt;

import androidx.compose.material3.IconKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.graphics.Color;

/**
 * Composable that shows the filled ArrowBack icon, in white, with the text "Back" as its description. The text is a
 * literal, not taken from resources.
 */
final class BackIconLambda implements Function2 {
    /**
     * Stateless, so one instance is enough.
     */
    public static final BackIconLambda INSTANCE = new BackIconLambda();

    /**
     * Unboxes the flag argument and returns Unit once the icon call is done.
     */
    public Object invoke(Object p1, Object p2) {
        this.invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The icon call is left out entirely when the low two flag bits equal 2 and the composer
        // is skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2110060148, changed, -1, "com.example.musiciankit.about.ComposableSingletons$AboutScreenKt.lambda$2110060148.<anonymous> (AboutScreen.kt:227)");
        }
        // The vector comes straight from the filled icon set without being wrapped in
        // rememberVectorPainter, unlike the Email and Star icons. The trailing 0 is the flag value
        // for that call.
        AboutComposeCalls.icon(
                ArrowBackKt.getArrowBack(Icons.Filled.INSTANCE),
                "Back",
                AboutComposeCalls.white(),
                composer,
                0
        );
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
