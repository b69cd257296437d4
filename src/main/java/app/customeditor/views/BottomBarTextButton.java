package app.customeditor.views;

import C.M_2;

import Kd.q_2;

import Ld.s_2;

import Q0.h_2;

import V.O_2;
import V.y0_2;

import Z.k_2;
import Z.n_2;

import app.resourceids.StyleIds;

import wd.F_2;

/**
 * Content of the plain text button: only the textButtonLabel text, whose third argument comes from
 * O_2.a.a(composer, O_2.b).I() instead of 0.
 */
final class BottomBarTextButton implements q_2 {
    public static final BottomBarTextButton Instance = new BottomBarTextButton();
    @Override
    public Object n(Object p1, Object p2, Object p3) {
        drawContent((M_2) p1, (k_2) p2, ((Number) p3).intValue());
        return F_2.a;
    }
    public final void drawContent(M_2 $this$TextButton, k_2 composer, int i) {
        s_2.g($this$TextButton, "$this$TextButton");
        // Only A() runs when i & 17 equals 16 and u() is true. For example, i = 16 qualifies.
        if ((i & 17) == 16 && composer.u()) {
            composer.A();
        } else {
            if (n_2.H()) {
                n_2.P(-846396838, i, -1, "com.example.musiciankit.customeditor.views.ComposableSingletons$WizardBottomBarKt.lambda$-846396838.<anonymous> (WizardBottomBar.kt:69)");
            }

            y0_2.b(h_2.c(StyleIds.textButtonLabel, composer, 0),

                    null, O_2.a.a(composer, O_2.b).I(), 0, null, null, null, 0, null, null, 0,
                    0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (n_2.H()) {
                n_2.O();
            }
        }
    }

}
