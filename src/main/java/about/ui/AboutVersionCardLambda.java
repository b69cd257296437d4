/*
 * Renders the about screen with the version string 1.0.0 and four callbacks that return Unit and
 * have no other effect. The call it makes has the same shape as the links card's call. The generic
 * invoke unboxes the flags and delegates to the typed invoke. The typed invoke builds each
 * callback once, each in its own replace group, and keeps it in the composition so recompositions
 * reuse the stored instance. Reordering or removing one of these groups would shift the slots and
 * hand back the wrong cached lambda.
 */
package about.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class AboutVersionCardLambda implements Function2 {
    /**
     * One instance shared by every caller; there is no per-call state.
     */
    public static final AboutVersionCardLambda INSTANCE = new AboutVersionCardLambda();

    private static final Unit onVersionAction$lambda$0() {
        return Unit.INSTANCE;
    }

    private static final Unit onBuildAction$lambda$1() {
        return Unit.INSTANCE;
    }

    private static final Unit onSourceAction$lambda$2() {
        return Unit.INSTANCE;
    }

    private static final Unit onLicenseAction$lambda$3() {
        return Unit.INSTANCE;
    }

    /**
     * Bridges the untyped call: the second argument arrives boxed and is unboxed to int.
     */
    public Object invoke(Object p1, Object p2) {
        this.invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The body is skipped only if the low two flag bits read 2 and the composer permits
        // skipping; otherwise it runs in full.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1373574064, changed, -1, "com.example.musiciankit.about.ComposableSingletons$AboutScreenKt.lambda$-1373574064.<anonymous> (AboutScreen.kt:267)");
        }

        composer.startReplaceGroup(1849434622);
        Object value = composer.rememberedValue();
        // The first pass finds the empty marker, so it creates the lambda and stores it. Each
        // later pass reads that same object back.
        if (value == Composer.Companion.getEmpty()) {
            value = new Function0() {
                public final Unit invoke() {
                    return AboutVersionCardLambda.onVersionAction$lambda$0();
                }
            };
            composer.updateRememberedValue(value);
        }
        Function0 onVersionAction = (Function0) value;
        composer.endReplaceGroup();

        composer.startReplaceGroup(1849434622);
        value = composer.rememberedValue();
        if (value == Composer.Companion.getEmpty()) {
            value = new Function0() {
                public final Unit invoke() {
                    return AboutVersionCardLambda.onBuildAction$lambda$1();
                }
            };
            composer.updateRememberedValue(value);
        }
        Function0 onBuildAction = (Function0) value;
        composer.endReplaceGroup();

        composer.startReplaceGroup(1849434622);
        value = composer.rememberedValue();
        if (value == Composer.Companion.getEmpty()) {
            value = new Function0() {
                public final Unit invoke() {
                    return AboutVersionCardLambda.onSourceAction$lambda$2();
                }
            };
            composer.updateRememberedValue(value);
        }
        Function0 onSourceAction = (Function0) value;
        composer.endReplaceGroup();

        composer.startReplaceGroup(1849434622);
        value = composer.rememberedValue();
        if (value == Composer.Companion.getEmpty()) {
            value = new Function0() {
                public final Unit invoke() {
                    return AboutVersionCardLambda.onLicenseAction$lambda$3();
                }
            };
            composer.updateRememberedValue(value);
        }
        Function0 onLicenseAction = (Function0) value;
        composer.endReplaceGroup();

        // The callbacks go in creation order after the version, and the sixth argument is null.
        AboutScreenKt.aboutScreen("1.0.0", onVersionAction, onBuildAction, onSourceAction, onLicenseAction, null, composer, 28086, 32);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
