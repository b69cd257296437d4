package app.customeditor.views;

import Kd.p_2;

import V.y0_2;

import Z.k_2;
import Z.n_2;

import wd.F_2;

/**
 * Menu item text: renders the given label with every other text argument left at its default.
 */
final class UnitLabel implements p_2 {
    final String label;

    UnitLabel(String label) {
        this.label = label;
    }

    public final void renderLabel(k_2 composer, int changed) {
        // Skipped only when the low two bits of changed equal 2 and u() is true. Otherwise the
        // label is drawn.
        if ((changed & 3) == 2 && composer.u()) {
            composer.A();
            return;
        }
        if (n_2.H()) {
            n_2.P(
                -1871235154,
                    changed,
                    -1,
                    "com.example.musiciankit.customeditor.views.SelectableUnitRow.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SelectableUnitRow.kt:142)"
            );
        }
        y0_2.b(
            label,
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            0,
            0,
            131070
        );
        if (n_2.H()) {
            n_2.O();
        }
    }

    @Override
    public Object G(Object composer, Object changed) {
        renderLabel((k_2) composer, ((Number) changed).intValue());
        return F_2.a;
    }
}
