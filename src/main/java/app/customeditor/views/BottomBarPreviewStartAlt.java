/*
 * Renders wizardBottomBar with the fixed arguments 4 and 3, no-op callbacks and
 * ToastEvent.NoToast. invoke unboxes the change mask and forwards to drawBar. drawBar either
 * skips, or fills three remembered slots in turn and passes their callbacks to wizardBottomBar.
 * Apart from the trace key, the body matches BottomBarPreviewStart.
 */
package app.customeditor.views;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.editor.ToastEvent;

import kotlin.Unit;

final class BottomBarPreviewStartAlt implements Function2 {
    /**
     * Single shared instance, which WizardBottomBarSingletons wraps as PreviewStartAltLambda under
     * key -57200699.
     */
    public static final BottomBarPreviewStartAlt Instance = new BottomBarPreviewStartAlt();
    @Override
    public Object invoke(Object p1, Object p2) {
        // p2 must be a non-null Number; a null or another type throws before any composer call.
        drawBar((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
    public final void drawBar(Composer composer, int changed) {
        Composer $composer = composer;
        // Skip rule: skipToGroupEnd() alone runs when changed & 3 is 2 and getSkipping() is true.
        // For example, changed = 10 gives 10 & 3 = 2.
        if ((changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-57200699, changed, -1, "com.example.musiciankit.customeditor.views.ComposableSingletons$WizardBottomBarKt.lambda$-57200699.<anonymous> (WizardBottomBar.kt:189)");
            }


            // The three startReplaceGroup(1849434622)…endReplaceGroup() groups must stay paired and
            // in this order, each wrapping one cached no-op callback.
            $composer.startReplaceGroup(1849434622);
            Object it$iv = $composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // The lambda is created and stored only while the slot still holds getEmpty(). On
            // later passes the stored instance is returned, so wizardBottomBar always sees the
            // same callback object.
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
                // The handler drops its event argument and returns Unit.
                it$iv3 = (Function1) event -> Unit.INSTANCE;
                $composer.updateRememberedValue(it$iv3);
            }
            Function1 eventHandler = (Function1) it$iv3;
            $composer.endReplaceGroup();
            WizardBottomBarKt.wizardBottomBar(4, 3, firstAction, secondAction, eventHandler, ToastEvent.NoToast.INSTANCE, $composer, 224694);
            // traceEventEnd() runs only while tracing is active, so it matches the gated
            // traceEventStart() above.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

}
