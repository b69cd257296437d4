package app.customeditor.views;

import C.c_2;
import C.h_2;

import J0.E_2;

import Kd.p_2;

import Ld.s_2;

import Z.F1_2;
import Z.k_2;
import Z.n_2;
import Z.x_2;

import androidx.compose.foundation.layout.m_2;

import app.compose.e_2;
import app.compose.l_2;

import wd.F_2;

/**
 * Column holding two IndexedExercise.render calls, the first with true and the second with false.
 * Each is full width, with 8 in the second and fourth padding positions.
 */
final class KeysAndRootsToggleLambda implements p_2 {

    public static final KeysAndRootsToggleLambda INSTANCE = new KeysAndRootsToggleLambda();

    /**
     * Both actions are no-ops passed as the second argument of IndexedExercise.render, so nothing
     * happens when they run.
     */
    private static final F_2 ignoreFirstAction() {
        return F_2.a;
    }

    private static final F_2 ignoreSecondAction() {
        return F_2.a;
    }

    public final void renderToggles(k_2 composer, int changed) {
        // Skipped only when the low two bits of changed equal 2 and u() is true.
        if ((changed & 3) == 2 && composer.u()) {
            composer.A();
            return;
        }
        if (n_2.H()) {
            n_2.P(
                    -814796971,
                    changed,
                    -1,
                    "com.example.musiciankit.customeditor.views.ComposableSingletons$KeysAndRootsRowKt.lambda$-814796971.<anonymous> (KeysAndRootsRow.kt:83)"
            );
        }
        l_2.a_2 companion = l_2.a_5;
        E_2 measurePolicy = h_2.a(
                c_2.a.e(),
                e_2.a.k(),
                composer,
                0
        );
        int compositeKeyHash = Z.h_2.a(composer, 0);
        x_2 localMap = composer.G();
        l_2 composedModifier = m0.k_2.e(
                composer,
                companion
        );
        L0.g_2.a_2 composeNode = L0.g_2.b_5;
        Kd.a_2 constructorFn = composeNode.a();
        if (composer.w() == null) {
            Z.h_2.c();
        }
        composer.t();
        if (composer.n()) {
            composer.o(constructorFn);
        } else {
            composer.I();
        }
        k_2 composerNode = F1_2.a(composer);
        F1_2.b(
                composerNode,
                measurePolicy,
                composeNode.c()
        );
        F1_2.b(
                composerNode,
                localMap,
                composeNode.e()
        );
        p_2 setHash = composeNode.b();
        // The key hash is written only when n() is true or the stored value differs from
        // compositeKeyHash.
        if (composerNode.n() || !s_2.b(composerNode.h(), compositeKeyHash)) {
            composerNode.K(compositeKeyHash);
            composerNode.C(compositeKeyHash, setHash);
        }
        F1_2.b(
                composerNode,
                composedModifier,
                composeNode.d()
        );
        C.k_2 columnScope = C.k_2.a;
        composer.T(1849434622);
        Object cachedOnClick = composer.h();
        k_2.a_2 composerCompanion = k_2.a;
        // The lambda captures nothing, so it is stored once and never rebuilt.
        if (cachedOnClick == composerCompanion.a()) {
            cachedOnClick = (Kd.a_2) () -> ignoreFirstAction();
            composer.K(cachedOnClick);
        }
        Kd.a_2 onFirstClick = (Kd.a_2) cachedOnClick;
        composer.J();
        l_2 fillModifier = androidx.compose.foundation.layout.p_2.f(companion, 0.0F, 1, null);
        // spacing fills the second and fourth padding positions; the first and third stay 0.
        float spacing = 8;
        IndexedExercise.render(
                true,
                onFirstClick,
                m_2.m(
                        fillModifier,
                        0.0F,
                        i1.h_2.m(spacing),
                        0.0F,
                        i1.h_2.m(spacing),
                        5,
                        null
                ),
                composer,
                438,
                0
        );
        composer.T(1849434622);
        Object cachedOnSecondClick = composer.h();
        // Same rule as the first action: stored once, since it captures nothing.
        if (cachedOnSecondClick == composerCompanion.a()) {
            cachedOnSecondClick = (Kd.a_2) () -> ignoreSecondAction();
            composer.K(cachedOnSecondClick);
        }
        Kd.a_2 onSecondClick = (Kd.a_2) cachedOnSecondClick;
        composer.J();
        IndexedExercise.render(
                false,
                onSecondClick,
                m_2.m(
                        androidx.compose.foundation.layout.p_2.f(
                                companion,
                                0.0F,
                                1,
                                null
                        ),
                        0.0F,
                        i1.h_2.m(spacing),
                        0.0F,
                        i1.h_2.m(spacing),
                        5,
                        null
                ),
                composer,
                438,
                0
        );
        // Closes the column opened by composer.t(); the render calls must stay between the two.
        composer.Q();
        if (n_2.H()) {
            n_2.O();
        }
    }

    @Override
    public Object G(Object composer, Object changed) {
        renderToggles((k_2) composer, ((Number) changed).intValue());
        return F_2.a;
    }
}
