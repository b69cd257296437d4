/*
 * Emits one icon call with a remembered Star vector painter, the same string resource as the Email
 * icon for its description, and a tint derived from the theme.
 */
package about.ui;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.material.icons.Icons;

import androidx.compose.material.icons.filled.StarKt;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.ColorSchemeKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.res.ids.StyleIds;

import androidx.compose.ui.graphics.vector.VectorPainterKt;

/**
 * Like the themed icon, but with the filled Star icon, tinted with the content color for the tertiary
 * color (contentColorFor).
 */
final class TintedIconLambda implements Function2 {
    /**
     * Stateless instance shared by all callers.
     */
    public static final TintedIconLambda INSTANCE = new TintedIconLambda();

    public Object invoke(Object p1, Object p2) {
        this.invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The body is skipped when the low two flag bits are 2 and the composer permits it.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(552215329, changed, -1, "com.example.musiciankit.about.ComposableSingletons$AboutScreenKt.lambda$552215329.<anonymous> (AboutScreen.kt:213)");
        }
        // The tint is worked out in two steps: the tertiary color is read from the current color
        // scheme, then passed to AboutComposeCalls.contentColorFor. Both run on each pass, so a
        // theme change updates the tint.
        AboutComposeCalls.icon(
                VectorPainterKt.rememberVectorPainter(StarKt.getStar(Icons.Filled.INSTANCE), composer, 0),
                StringResources_androidKt.stringResource(StyleIds.fourthStyleId, composer, 0),
                AboutComposeCalls.contentColorFor(AboutComposeCalls.tertiary(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable)), composer, 0),
                composer,
                0
        );
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
