package app.customeditor.views;

import Kd.p_2;

import Q0.h_2;

import S.c_2;

import V.M_2;

import Z.k_2;
import Z.n_2;

import app.resourceids.StyleIds;

import wd.F_2;

import z0.q_2;
import z0.r_2;

/**
 * Stateless header icon shared through a single instance. Its description text comes from
 * StyleIds.styleLowerQ.
 */
final class KeysAndRootsHeaderLambda implements p_2 {

    public static final KeysAndRootsHeaderLambda INSTANCE = new KeysAndRootsHeaderLambda();

    public final void renderHeaderIcon(k_2 composer, int changed) {
        // Skipped only when the low two bits of changed equal 2 and u() is true.
        if ((changed & 3) == 2 && composer.u()) {
            composer.A();
            return;
        }
        if (n_2.H()) {
            n_2.P(
                    -172574776,
                    changed,
                    -1,
                    "com.example.musiciankit.customeditor.views.ComposableSingletons$KeysAndRootsRowKt.lambda$-172574776.<anonymous> (KeysAndRootsRow.kt:57)"
            );
        }
        // The tint is read from the current theme on each pass, so it follows theme changes.
        M_2.a(
                r_2.g(
                        c_2.a(
                                R.a_2.a
                        ),
                        composer,
                        0
                ),
                h_2.c(
                        StyleIds.styleLowerQ,
                        composer,
                        0
                ),
                null,
                V.O_2.a
                        .a(composer, V.O_2.b)
                        .I(),
                composer,
                q_2.J,
                4
        );
        if (n_2.H()) {
            n_2.O();
        }
    }

    @Override
    public Object G(Object composer, Object changed) {
        renderHeaderIcon((k_2) composer, ((Number) changed).intValue());
        return F_2.a;
    }
}
