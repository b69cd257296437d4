package about.ui;

import R.a_2;

import S.b_2;

import V.M_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import t0.n0_2;

/**
 * Composable that passes an icon built from a_2.a and the text "Back" to M_2.b. The text is a
 * literal, not taken from resources.
 */
final class BackIconLambda implements Function2 {
    public static final BackIconLambda INSTANCE = new BackIconLambda();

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
            ComposerKt.traceEventStart(2110060148, i, -1, "com.example.musiciankit.about.ComposableSingletons$AboutScreenKt.lambda$2110060148.<anonymous> (AboutScreen.kt:227)");
        }
        M_2.b(
                b_2.a(a_2.a),
                "Back",
                null,
                n0_2.b.h(),
                composer,
                3120,
                4
        );
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
