/*
 * Emits one icon call whose painter, description and tint are all resolved from the composition: a
 * remembered vector painter, a string resource and a color from the current theme.
 */
package about.ui;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.material.icons.Icons;

import androidx.compose.material.icons.filled.EmailKt;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.res.ids.StyleIds;

import androidx.compose.ui.graphics.vector.VectorPainterKt;

/**
 * Composable that shows the filled Email icon, with the string StyleIds.fourthStyleId as its
 * description, tinted with the tertiary color of MaterialTheme.
 */
final class ThemedIconLambda implements Function2 {
    /**
     * Stateless instance shared by all callers.
     */
    public static final ThemedIconLambda INSTANCE = new ThemedIconLambda();

    public Object invoke(Object p1, Object p2) {
        this.invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skips the icon when the low two flag bits are 2 and the composer can skip.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448407718, changed, -1, "com.example.musiciankit.about.ComposableSingletons$AboutScreenKt.lambda$448407718.<anonymous> (AboutScreen.kt:155)");
        }
        // rememberVectorPainter keeps the painter across recompositions, so it is not rebuilt on
        // each pass. Reading the color scheme through MaterialTheme makes a theme change recompose
        // this body with the new tint.
        AboutComposeCalls.icon(
                VectorPainterKt.rememberVectorPainter(EmailKt.getEmail(Icons.Filled.INSTANCE), composer, 0),
                StringResources_androidKt.stringResource(StyleIds.fourthStyleId, composer, 0),
                AboutComposeCalls.tertiary(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable)),
                composer,
                0
        );
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
