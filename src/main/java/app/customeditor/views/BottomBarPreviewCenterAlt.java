/*
 * Renders wizardBottomBar with the fixed arguments 4 and 3, no-op callbacks and
 * ToastEvent.HiddenToast. invoke unboxes the change mask and forwards to drawBar. drawBar either
 * skips, or fills three remembered slots in turn and passes their callbacks to wizardBottomBar.
 * Apart from the trace key, the body matches BottomBarPreviewCenter.
 */
package app.customeditor.views;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.editor.ToastEvent;

import kotlin.Unit;

final class BottomBarPreviewCenterAlt implements Function2 {
    /**
     * Single shared instance, which WizardBottomBarSingletons wraps as PreviewCenterAltLambda
     * under key 996208063.
     */
    public static final BottomBarPreviewCenterAlt Instance = new BottomBarPreviewCenterAlt();
    @Override
    public Object invoke(Object p1, Object p2) {
        // p2 must be a non-null Number; a null or any other type fails before drawBar runs.
        drawBar((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
    public final void drawBar(Composer composer, int changed) {
        Composer $composer = composer;
        // Only skipToGroupEnd() runs when the low two bits of changed equal 2 and getSkipping() is
        // true. For example, changed = 2 gives 2 & 3 = 2.
        if ((changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // traceEventStart and the closing traceEventEnd are both gated on isTraceInProgress(),
                // so every start is matched by an end on the same path.
                ComposerKt.traceEventStart(996208063, changed, -1, "com.example.musiciankit.customeditor.views.ComposableSingletons$WizardBottomBarKt.lambda$996208063.<anonymous> (WizardBottomBar.kt:232)");
            }


            // All three groups use key 1849434622. Each is closed before the next opens, and each
            // reads exactly one remembered slot.
            $composer.startReplaceGroup(1849434622);
            Object it$iv = $composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // A new no-op lambda is stored only while the slot is still getEmpty(). After that the
            // stored instance is returned, so the callback identity stays stable across
            // recompositions.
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
                // The event handler drops its argument and returns Unit.
                it$iv3 = (Function1) event -> Unit.INSTANCE;
                $composer.updateRememberedValue(it$iv3);
            }
            Function1 eventHandler = (Function1) it$iv3;
            $composer.endReplaceGroup();
            // The call uses the same arguments as in BottomBarPreviewCenter, and the trailing
            // 224694 is passed through unchanged.
            WizardBottomBarKt.wizardBottomBar(4, 3, firstAction, secondAction, eventHandler, ToastEvent.HiddenToast.INSTANCE, $composer, 224694);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

}
