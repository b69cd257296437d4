package customeditor.patterns;

import F.n_2;

import Kd.q_2;

import Ld.s_2;

import Q0.h_2;

import Z.k_2;

import androidx.compose.foundation.layout.m_2;

import app.compose.l_2;

import resources.EditorStrings;

import app.customeditor.views.TextKt;

import wd.F_2;

/* compiled from: RhythmPatternSelectorPage.kt */
final class FirstHeaderLambda implements q_2 {
    public static final FirstHeaderLambda INSTANCE = new FirstHeaderLambda();

    FirstHeaderLambda() {
    }

    public final void drawItem(n_2 item, k_2 composer, int changed) {
        s_2.g(item, "$this$item");
        // Drawing is skipped only when bit 4 is set, bit 0 is clear (mask 17 reads both) and
        // composer.u() is true. In that case composer.A() runs instead.
        if ((changed & 17) != 16 || !composer.u()) {
            // Key -1444493356 must match the one RhythmPatternSingletons passes to d_2.b for this
            // lambda.
            if (Z.n_2.H()) {
                Z.n_2.P(-1444493356, changed, -1, "com.example.rhythmapp.customeditor.patterns.ComposableSingletons$RhythmPatternSelectorPageKt.lambda$-1444493356.<anonymous> (RhythmPatternSelectorPage.kt:45)");
            }
            TextKt.Text(h_2.c(EditorStrings.firstSectionTitle, composer, 0), m_2.i(l_2.a_5, i1.h_2.m((float) 16)), composer, 48, 0);
            if (Z.n_2.H()) {
                Z.n_2.O();
            }
        } else {
            composer.A();
        }
    }

    @Override
    public Object n(Object obj, Object obj2, Object obj3) {
        drawItem((n_2) obj, (k_2) obj2, ((Number) obj3).intValue());
        return F_2.a;
    }
}
