package app.customeditor.views;

import Kd.a_2;
import Kd.l_2;
import Kd.p_2;

import Z.k_2;
import Z.n_2;

import app.editor.ToastEvent;

import wd.F_2;

/**
 * Uses the same no-op callbacks and the same arguments 4 and 3 as BottomBarPreviewStart, but with
 * ToastEvent.HiddenToast.
 */
final class BottomBarPreviewCenter implements p_2 {
    public static final BottomBarPreviewCenter Instance = new BottomBarPreviewCenter();
    @Override
    public Object G(Object p1, Object p2) {
        drawBar((k_2) p1, ((Number) p2).intValue());
        return F_2.a;
    }
    public final void drawBar(k_2 composer, int i) {
        k_2 $composer = composer;
        if ((i & 3) == 2 && $composer.u()) {
            $composer.A();
        } else {
            // P here and O at the end are both gated on n_2.H(), so each P has its matching O on
            // the same path.
            if (n_2.H()) {
                n_2.P(-1885831383, i, -1, "com.example.musiciankit.customeditor.views.ComposableSingletons$WizardBottomBarKt.lambda$-1885831383.<anonymous> (WizardBottomBar.kt:167)");
            }


            // Each T(1849434622) is closed by J() before the next one opens, and the three
            // brackets run in this fixed order.
            $composer.T(1849434622);
            Object it$iv = $composer.h();
            k_2.a_2 companion = k_2.a;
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
            WizardBottomBarKt.wizardBottomBar(4, 3, firstAction, secondAction, eventHandler, ToastEvent.HiddenToast.INSTANCE, $composer, 224694);
            if (n_2.H()) {
                n_2.O();
            }
        }
    }

}
