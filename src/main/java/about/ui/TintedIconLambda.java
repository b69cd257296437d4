package about.ui;

import Q0.h_2;

import R.a_2;

import S.f_2;

import V.M_2;
import V.O_2;
import V.x_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.res.ids.StyleIds;

import z0.r_2;

/**
 * Like the themed icon, but built from f_2.a, and its color passes through x_2.c before reaching
 * M_2.a.
 */
final class TintedIconLambda implements Function2 {
    public static final TintedIconLambda INSTANCE = new TintedIconLambda();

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
            ComposerKt.traceEventStart(552215329, i, -1, "com.example.musiciankit.about.ComposableSingletons$AboutScreenKt.lambda$552215329.<anonymous> (AboutScreen.kt:213)");
        }
        M_2.a(
                r_2.g(f_2.a(a_2.a), composer, 0),
                h_2.c(StyleIds.fourthStyleId, composer, 0),
                null,
                x_2.c(O_2.a.a(composer, O_2.b).I(), composer, 0),
                composer,
                z0.q_2.J,
                4
        );
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
