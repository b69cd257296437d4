/*
 * Renders the about screen with a fixed version string and four callbacks, each of which only
 * returns Unit. The generic invoke unboxes the flag bits and hands off to the typed invoke. The
 * typed invoke may skip the whole body, and otherwise builds each callback once inside its own
 * replace group and caches it in the composition. The four groups must keep the same order on
 * every pass, because each remembered value is found by its slot position.
 */
package about.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class AboutLinksCardLambda implements Function2 {
    /**
     * Single shared instance; the class has no fields, so every caller can reuse it.
     */
    public static final AboutLinksCardLambda INSTANCE = new AboutLinksCardLambda();

    private static final Unit onLinkAction$lambda$0() {
        return Unit.INSTANCE;
    }

    private static final Unit onPrivacyAction$lambda$1() {
        return Unit.INSTANCE;
    }

    private static final Unit onTermsAction$lambda$2() {
        return Unit.INSTANCE;
    }

    private static final Unit onContactAction$lambda$3() {
        return Unit.INSTANCE;
    }

    /**
     * Casts the arguments to the composer and the int flag bits, then returns Unit.
     */
    public Object invoke(Object p1, Object p2) {
        this.invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // When the low two bits of the flags equal 2 and the composer allows skipping, nothing is
        // emitted and the composer jumps past this group.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1829258342, changed, -1, "com.example.musiciankit.about.ComposableSingletons$AboutScreenKt.lambda$-1829258342.<anonymous> (AboutScreen.kt:293)");
        }

        composer.startReplaceGroup(1849434622);
        Object value = composer.rememberedValue();
        // The empty marker means this slot was never filled, so the lambda is created and stored
        // here. Later passes get the stored instance back, and aboutScreen receives the same
        // callback object on each recomposition.
        if (value == Composer.Companion.getEmpty()) {
            value = new Function0() {
                public final Unit invoke() {
                    return AboutLinksCardLambda.onLinkAction$lambda$0();
                }
            };
            composer.updateRememberedValue(value);
        }
        Function0 onLinkAction = (Function0) value;
        composer.endReplaceGroup();

        composer.startReplaceGroup(1849434622);
        value = composer.rememberedValue();
        if (value == Composer.Companion.getEmpty()) {
            value = new Function0() {
                public final Unit invoke() {
                    return AboutLinksCardLambda.onPrivacyAction$lambda$1();
                }
            };
            composer.updateRememberedValue(value);
        }
        Function0 onPrivacyAction = (Function0) value;
        composer.endReplaceGroup();

        composer.startReplaceGroup(1849434622);
        value = composer.rememberedValue();
        if (value == Composer.Companion.getEmpty()) {
            value = new Function0() {
                public final Unit invoke() {
                    return AboutLinksCardLambda.onTermsAction$lambda$2();
                }
            };
            composer.updateRememberedValue(value);
        }
        Function0 onTermsAction = (Function0) value;
        composer.endReplaceGroup();

        composer.startReplaceGroup(1849434622);
        value = composer.rememberedValue();
        if (value == Composer.Companion.getEmpty()) {
            value = new Function0() {
                public final Unit invoke() {
                    return AboutLinksCardLambda.onContactAction$lambda$3();
                }
            };
            composer.updateRememberedValue(value);
        }
        Function0 onContactAction = (Function0) value;
        composer.endReplaceGroup();

        // Passes the literal version and the four cached callbacks in this order, with null as the
        // sixth argument.
        AboutScreenKt.aboutScreen("1.0.0", onLinkAction, onPrivacyAction, onTermsAction, onContactAction, null, composer, 28086, 32);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
