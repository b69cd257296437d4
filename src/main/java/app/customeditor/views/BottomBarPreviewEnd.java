package app.customeditor.views;

import Kd.a_2;
import Kd.l_2;
import Kd.p_2;

import Z.k_2;
import Z.n_2;

import app.editor.ToastEvent;

import wd.F_2;

/**
 * Preview of wizardBottomBar with arguments 4 and 2, not 3, together with ToastEvent.HiddenToast
 * and no-op callbacks.
 */
final class BottomBarPreviewEnd implements p_2 {
    public static final BottomBarPreviewEnd Instance = new BottomBarPreviewEnd();
    @Override
    public Object G(Object p1, Object p2) {
        drawBar((k_2) p1, ((Number) p2).intValue());
        return F_2.a;
    }
    public final void drawBar(k_2 composer, int i) {
        k_2 $composer = composer;
        // The body is skipped, with only A() run, when i & 3 equals 2 and u() is true. For
        // example, i = 2 qualifies, while i = 3 always draws.
        if ((i & 3) == 2 && $composer.u()) {
            $composer.A();
        } else {
            if (n_2.H()) {
                n_2.P(-2130158603, i, -1, "com.example.musiciankit.customeditor.views.ComposableSingletons$WizardBottomBarKt.lambda$-2130158603.<anonymous> (WizardBottomBar.kt:145)");
            }


            $composer.T(1849434622);
            Object it$iv = $composer.h();
            k_2.a_2 companion = k_2.a;
            // The callback is created and passed to K() only when h() yields companion.a(). On
            // later calls the instance from h() is reused.
            if (it$iv == companion.a()) {
                it$iv = (a_2) () -> F_2.a;
                $composer.K(it$iv);
            }
            a_2 firstAction = (a_2) it$iv;
            $composer.J();
            $composer.T(1849434622);
            Object it$iv2 = $composer.h();
            if (it$iv2 == companion.a()) {
                it$iv2 = (a_2) () -> F_2.a;
                $composer.K(it$iv2);
            }
            a_2 secondAction = (a_2) it$iv2;
            $composer.J();
            $composer.T(1849434622);
            Object it$iv3 = $composer.h();
            if (it$iv3 == companion.a()) {
                it$iv3 = (l_2) event -> F_2.a;
                $composer.K(it$iv3);
            }
            l_2 eventHandler = (l_2) it$iv3;
            $composer.J();
            WizardBottomBarKt.wizardBottomBar(4, 2, firstAction, secondAction, eventHandler, ToastEvent.HiddenToast.INSTANCE, $composer,
                    224694);
            if (n_2.H()) {
                n_2.O();
            }
        }
    }

}
