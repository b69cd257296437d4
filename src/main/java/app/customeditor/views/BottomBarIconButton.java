package app.customeditor.views;

import C.K_2;
import C.M_2;
import C.c_2;

import J0.E_2;

import Kd.p_2;
import Kd.q_2;

import Ld.s_2;

import R.b_2;

import V.y0_2;

import Z.F1_2;
import Z.h_2;
import Z.k_2;
import Z.n_2;
import Z.x_2;

import app.resourceids.StyleIds;

import app.compose.e_2;
import app.compose.l_2;

import wd.F_2;

/**
 * Content of the icon button: a vertically centred row with the iconButtonLabel text followed by
 * an icon built through T.b_2.
 */
final class BottomBarIconButton implements q_2 {
    public static final BottomBarIconButton Instance = new BottomBarIconButton();
    @Override
    public Object n(Object p1, Object p2, Object p3) {
        drawContent((M_2) p1, (k_2) p2, ((Number) p3).intValue());
        return F_2.a;
    }
    public final void drawContent(M_2 $this$TextButton, k_2 composer, int i) {
        s_2.g($this$TextButton, "$this$TextButton");
        // Skipped, with only A() run, when i & 17 equals 16 and u() is true. For example, i = 80
        // gives 16, while i = 1 gives 1 and draws.
        if ((i & 17) == 16 && composer.u()) {
            composer.A();
        } else {
            if (n_2.H()) {
                n_2.P(310613393, i, -1, "com.example.musiciankit.customeditor.views.ComposableSingletons$WizardBottomBarKt.lambda$310613393.<anonymous> (WizardBottomBar.kt:87)");
            }


            k_2 $composer = composer;
            e_2.c_2 centerVertically = e_2.a.i();


            l_2.a_2 companion = l_2.a_5;
            E_2 rowMeasurePolicy = K_2.b(c_2.a.d(), centerVertically, $composer, 48);
            int compositeKeyHash = h_2.a($composer, 0);
            x_2 localMap = $composer.G();
            l_2 materializeInGroup = m0.k_2.e($composer, companion);
            // Emits the row layout node holding the label and the icon
            {
                L0.g_2.a_2 composeUiNodeCompanion = L0.g_2.b_5;
                Kd.a_2 constructorLambda = composeUiNodeCompanion.a();


                if ($composer.w() == null) {
                    h_2.c();
                }
                $composer.t();
                // constructorLambda is passed to o() only when n() is true. Otherwise I() is
                // called and no constructor is used.
                if ($composer.n()) {
                    $composer.o(constructorLambda);
                } else {
                    $composer.I();
                }
                k_2 composerConstructor = F1_2.a($composer);
                F1_2.b(composerConstructor, rowMeasurePolicy, composeUiNodeCompanion.c());
                F1_2.b(composerConstructor, localMap, composeUiNodeCompanion.e());

                p_2
                        setCompositeKeyHash = composeUiNodeCompanion.b();
                // K() and C() run only when n() is true or the value from h() no longer equals
                // compositeKeyHash. When neither holds, both are skipped.
                if (composerConstructor.n() || !s_2.b(composerConstructor.h(), compositeKeyHash)) {
                    composerConstructor.K(compositeKeyHash);
                    composerConstructor.C(compositeKeyHash, setCompositeKeyHash);
                }

                F1_2.b(composerConstructor, materializeInGroup, composeUiNodeCompanion.d());
                C.N_2 rowScopeInstance = C.N_2.a;
                // The label and icon must stay between t() and Q(), label first, so that both are
                // emitted inside this row.
                y0_2.b(Q0.h_2.c(StyleIds.iconButtonLabel, $composer, 0),

                        null, 0, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null,
                        null, $composer, 0, 0, 131070);
                V.M_2.b(T.b_2.a(b_2.a), null, null, 0, $composer, 48, 12);
                $composer.Q();
                if (n_2.H()) {
                    n_2.O();
                    return;
                }
                return;
            }
        }
    }

}
