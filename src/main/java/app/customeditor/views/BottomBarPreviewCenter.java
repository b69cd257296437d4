/*
 * Renders wizardBottomBar with the fixed arguments 4 and 3, no-op callbacks and
 * ToastEvent.HiddenToast, and takes no inputs of its own. invoke unboxes the change mask and
 * forwards to drawBar. drawBar either skips, or builds three remembered callbacks one after
 * another and passes them to wizardBottomBar. Apart from the trace key, the body matches
 * BottomBarPreviewCenterAlt.
 */
package app.customeditor.views;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.editor.ToastEvent;

import kotlin.Unit;

final class BottomBarPreviewCenter implements Function2 {
    /**
     * Single shared instance, which WizardBottomBarSingletons wraps as PreviewCenterLambda under
     * key -1885831383.
     */
    public static final BottomBarPreviewCenter Instance = new BottomBarPreviewCenter();
    @Override
    public Object invoke(Object p1, Object p2) {
        drawBar((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
    public final void drawBar(Composer composer, int changed) {
        Composer $composer = composer;
        // Only skipToGroupEnd() runs when changed & 3 equals 2 and getSkipping() is true. For
        // example, changed = 2 gives 2 and may skip, while changed = 3 gives 3 and always draws.
        if ((changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // traceEventStart here and traceEventEnd at the end are both gated on isTraceInProgress(),
            // so each start has its matching end on the same path.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1885831383, changed, -1, "com.example.musiciankit.customeditor.views.ComposableSingletons$WizardBottomBarKt.lambda$-1885831383.<anonymous> (WizardBottomBar.kt:167)");
            }


            // Each startReplaceGroup(1849434622) is closed by endReplaceGroup() before the next one
            // opens, and the three groups run in this fixed order.
            $composer.startReplaceGroup(1849434622);
            Object it$iv = $composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // On the first composition the slot holds getEmpty(), so a no-op lambda is stored.
            // Later passes get that same instance back, so wizardBottomBar receives unchanged
            // callbacks.
            if (it$iv == companion.getEmpty()) {
                it$iv = (Function0) () -> Unit.INSTANCE;
                $composer.updateRememberedValue(it$iv);
            }
            Function0 firstAction = (Function0) it$iv;
            $composer.endReplaceGroup();
            $composer.startReplaceGroup(1849434622);
            Object it$iv2 = $composer.rememberedValue();
            if (it$iv2 == companion.getEmpty()) {
                it$iv2 = (Function0) () -> Unit.INSTANCE;
                $composer.updateRememberedValue(it$iv2);
            }
            Function0 secondAction = (Function0) it$iv2;
            $composer.endReplaceGroup();
            $composer.startReplaceGroup(1849434622);
            Object it$iv3 = $composer.rememberedValue();
            if (it$iv3 == companion.getEmpty()) {
                // The handler ignores its event argument and just returns Unit.
                it$iv3 = (Function1) event -> Unit.INSTANCE;
                $composer.updateRememberedValue(it$iv3);
            }
            Function1 eventHandler = (Function1) it$iv3;
            $composer.endReplaceGroup();
            WizardBottomBarKt.wizardBottomBar(4, 3, firstAction, secondAction, eventHandler, ToastEvent.HiddenToast.INSTANCE, $composer, 224694);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

}
