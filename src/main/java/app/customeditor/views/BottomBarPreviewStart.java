/*
 * Renders wizardBottomBar with the fixed arguments 4 and 3, no-op callbacks and
 * ToastEvent.NoToast. invoke unboxes the change mask and forwards to drawBar. drawBar either
 * skips, or fills three remembered slots one by one and passes their callbacks to wizardBottomBar.
 * Apart from the trace key, the body matches BottomBarPreviewStartAlt.
 */
package app.customeditor.views;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.editor.ToastEvent;

import kotlin.Unit;

final class BottomBarPreviewStart implements Function2 {
    /**
     * Single shared instance, which WizardBottomBarSingletons wraps as PreviewStartLambda under
     * key -1473599397.
     */
    public static final BottomBarPreviewStart Instance = new BottomBarPreviewStart();
    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 a non-null Number, or the cast or unboxing fails before
        // drawBar runs.
        drawBar((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
    public final void drawBar(Composer composer, int changed) {
        Composer $composer = composer;
        // Only skipToGroupEnd() runs, and the body is skipped, when the low two bits of changed
        // equal 2 and getSkipping() is true. For example, changed = 6 gives 6 & 3 = 2.
        if ((changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1473599397, changed, -1, "com.example.musiciankit.customeditor.views.ComposableSingletons$WizardBottomBarKt.lambda$-1473599397.<anonymous> (WizardBottomBar.kt:255)");
            }


            // All three groups share key 1849434622. They are opened and closed in sequence, and
            // each reads one remembered slot.
            $composer.startReplaceGroup(1849434622);
            Object it$iv = $composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // A new no-op lambda is made and passed to updateRememberedValue() only when
            // rememberedValue() returns companion.getEmpty(). Otherwise the remembered value is reused.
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
                // The stored handler ignores the event it is given and returns Unit.
                it$iv3 = (Function1) event -> Unit.INSTANCE;
                $composer.updateRememberedValue(it$iv3);
            }
            Function1 eventHandler = (Function1) it$iv3;
            $composer.endReplaceGroup();
            // The call passes 4 and 3 with NoToast; the trailing 224694 is handed on unchanged.
            WizardBottomBarKt.wizardBottomBar(4, 3, firstAction, secondAction, eventHandler, ToastEvent.NoToast.INSTANCE, $composer, 224694);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

}
