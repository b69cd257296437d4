/*
 * Renders wizardBottomBar with the fixed arguments 4 and 2, no-op callbacks and
 * ToastEvent.HiddenToast. invoke unboxes the change mask and forwards to drawBar. drawBar either
 * skips, or fills three remembered slots one after another and hands their callbacks to
 * wizardBottomBar. This variant differs from BottomBarPreviewEndAlt only in the toast passed and
 * the trace key.
 */
package app.customeditor.views;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.editor.ToastEvent;

import kotlin.Unit;

final class BottomBarPreviewEnd implements Function2 {
    /**
     * Single shared instance, which WizardBottomBarSingletons wraps as PreviewEndLambda under key
     * -2130158603.
     */
    public static final BottomBarPreviewEnd Instance = new BottomBarPreviewEnd();
    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 a non-null Number, or the cast or unboxing throws before
        // any composition work.
        drawBar((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
    public final void drawBar(Composer composer, int changed) {
        Composer $composer = composer;
        // The body is skipped, with only skipToGroupEnd() run, when changed & 3 equals 2 and
        // getSkipping() is true. For example, changed = 2 qualifies, while changed = 3 always draws.
        if ((changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2130158603, changed, -1, "com.example.musiciankit.customeditor.views.ComposableSingletons$WizardBottomBarKt.lambda$-2130158603.<anonymous> (WizardBottomBar.kt:145)");
            }


            // The three groups share key 1849434622 and are opened and closed strictly one after
            // another. Each wraps a single rememberedValue() read.
            $composer.startReplaceGroup(1849434622);
            Object it$iv = $composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // The callback is created and passed to updateRememberedValue() only when rememberedValue()
            // yields companion.getEmpty(). On later calls the remembered instance is reused.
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
                // This handler ignores the event it receives and returns Unit.
                it$iv3 = (Function1) event -> Unit.INSTANCE;
                $composer.updateRememberedValue(it$iv3);
            }
            Function1 eventHandler = (Function1) it$iv3;
            $composer.endReplaceGroup();
            // The second argument is 2 here, where the center and start variants pass 3.
            WizardBottomBarKt.wizardBottomBar(4, 2, firstAction, secondAction, eventHandler, ToastEvent.HiddenToast.INSTANCE, $composer,
                    224694);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

}
