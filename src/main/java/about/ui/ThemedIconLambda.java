package about.ui;

import Q0.h_2;

import R.a_2;

import S.d_2;

import V.M_2;
import V.O_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.res.ids.StyleIds;

import z0.r_2;

/**
 * Composable that passes an icon built from d_2.a, the value from StyleIds.fourthStyleId and the
 * color from O_2 directly to M_2.a.
 */
final class ThemedIconLambda implements Function2 {
    public static final ThemedIconLambda INSTANCE = new ThemedIconLambda();

    public Object invoke(Object p1, Object p2) {
        this.invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Skips the body when the composer may skip and the change flags show nothing to
        // recompose.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448407718, i, -1, "com.example.musiciankit.about.ComposableSingletons$AboutScreenKt.lambda$448407718.<anonymous> (AboutScreen.kt:155)");
        }
        M_2.a(
                r_2.g(d_2.a(a_2.a), composer, 0),
                h_2.c(StyleIds.fourthStyleId, composer, 0),
                null,
                O_2.a.a(composer, O_2.b).I(),
                composer,
                z0.q_2.J,
                4
        );
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
