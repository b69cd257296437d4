package app.customeditor.views;

import C.K_2;
import C.M_2;
import C.c_2;

import J0.E_2;

import Kd.l_2;
import Kd.p_2;

import Ld.s_2;

import V.s0_2;
import V.t0_2;
import V.y0_2;

import Z.F1_2;
import Z.L0_2;
import Z.X0_2;
import Z.h_2;
import Z.k_2;
import Z.n_2;
import Z.x_2;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.SwitchKt;

import wd.F_2;

/**
 * A row with a label and a switch. Tapping the switch or anywhere on the row reports the new state
 * through onCheckedChange.
 */
public abstract class SingleSwitchRowKt {
    /**
     * Bit 3 of defaultMask (value 8) means modifier was omitted. It is then replaced by m0.l_2.a_5
     * before use, and defaultMask goes to the restart lambda so the same default applies again.
     */
    public static final void singleSwitchRow(String text, boolean checked, l_2 onCheckedChange, m0.l_2 modifier, k_2 composer, int changed, int defaultMask) {
        int dirty = changed;
        s_2.g(text, "text");
        s_2.g(onCheckedChange, "onCheckedChange");
        k_2 restartComposer = composer.r(-1863170846);
        // Each parameter owns three bits of dirty: text 6, checked 48, onCheckedChange 384,
        // modifier 3072. A slot already set in changed is kept as is, and an omitted parameter
        // gets both low bits of its slot.
        if ((defaultMask & 1) != 0) {
            dirty |= 6;
        } else if ((changed & 6) == 0) {
            dirty |= restartComposer.S(text) ? 4 : 2;
        }
        if ((defaultMask & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= restartComposer.d(checked) ? 32 : 16;
        }
        if ((defaultMask & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= restartComposer.m(onCheckedChange) ? 256 : 128;
        }
        int i = defaultMask & 8;
        m0.l_2 obj = modifier;
        if (i != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            obj = modifier;
            dirty |= restartComposer.S(obj) ? 2048 : 1024;
        } else {
            obj = modifier;
        }
        // 1171 is 1024|128|16|2|1, so the body is skipped only when every slot holds its lower
        // value (2, 16, 128, 1024) and bit 0 is clear, for example dirty 1170.
        if ((dirty & 1171) == 1170 && restartComposer.u()) {
            restartComposer.A();
        } else {
            if (i != 0) {
                obj = m0.l_2.a_5;
            }
            if (n_2.H()) {
                n_2.P(-1863170846, dirty, -1, "com.example.musiciankit.customeditor.views.SingleSwitchRow (SingleSwitchRow.kt:25)");
            }
            m0.e_2.c_2 centerVertically = m0.e_2.a.i();
            restartComposer.T(-1633490746);
            // The click handler is recreated only when the callback or the checked state changed.
            int invalid = ((dirty & 896) != 256 ? 0 : 1) | ((dirty & 112) != 32 ? 0 : 1);
            // The cached handler captures checked, so reusing it after checked changed would
            // report the stale inverse.
            Object it = restartComposer.h();
            if (invalid != 0 || it == k_2.a.a()) {
                Kd.a_2 obj2 = () -> {
                    return SingleSwitchRowKt.singleSwitchRow$lambda$2$lambda$1(onCheckedChange, checked);
                };
                restartComposer.K(obj2);
                it = obj2;
            }
            restartComposer.J();
            E_2 rowMeasurePolicy = K_2.b(c_2.a.d(), centerVertically, restartComposer, 48);
            int currentCompositeKeyHash = h_2.a(restartComposer, 0);
            x_2 currentCompositionLocalMap = restartComposer.G();
            m0.l_2 materializeInGroup = m0.k_2.e(restartComposer, ClickableKt.f(obj, false, null, null, (Kd.a_2) it, 7, null));
            L0.g_2.a_2 composeUiNodeCompanion = L0.g_2.b_5;
            Kd.a_2 constructor = composeUiNodeCompanion.a();
            if (restartComposer.w() == null) {
                h_2.c();
            }
            restartComposer.t();
            if (restartComposer.n()) {
                restartComposer.o(constructor);
            } else {
                restartComposer.I();
            }
            k_2 constructor2 = F1_2.a(restartComposer);
            F1_2.b(constructor2, rowMeasurePolicy, composeUiNodeCompanion.c());
            F1_2.b(constructor2, currentCompositionLocalMap, composeUiNodeCompanion.e());
            p_2 setCompositeKeyHash = composeUiNodeCompanion.b();
            if (constructor2.n() || !s_2.b(constructor2.h(), currentCompositeKeyHash)) {
                constructor2.K(currentCompositeKeyHash);
                constructor2.C(currentCompositeKeyHash, setCompositeKeyHash);
            }
            F1_2.b(constructor2, materializeInGroup, composeUiNodeCompanion.d());
            M_2 row = C.N_2.a;
            V.O_2 materialTheme = V.O_2.a;
            int themeStable = V.O_2.b;
            long textColor = materialTheme.a(restartComposer, themeStable).B();
            y0_2.b(text, PaddingKt.m(row.a(m0.l_2.a_5, 1.0F, true), i1.h_2.m(16), 0.0F, 0.0F, 0.0F, 14, null), textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, restartComposer, dirty & 14, 0, 131064);
            // Shifting right by 3 moves the checked slot (bits 4-6) and the onCheckedChange slot
            // (bits 7-9) into the Switch's first and second slots: dirty 32|256 becomes 4|32.
            SwitchKt.Switch(checked, onCheckedChange, PaddingKt.m(m0.l_2.a_5, 0.0F, 0.0F, i1.h_2.m(16), 0.0F, 11, null), null, false, t0_2.a.b(0L, materialTheme.a(restartComposer, themeStable).I(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, restartComposer, 0, t0_2.c << 18, 65533), null, restartComposer, (dirty >> 3 & 14) | 384 | (dirty >> 3 & 112), 88);
            restartComposer.Q();
            if (n_2.H()) {
                n_2.O();
            }
        }
        X0_2 endRestartGroup = restartComposer.z();
        if (endRestartGroup != null) {
            m0.l_2 finalModifier = obj;
            endRestartGroup.a((stack, dynamic) -> {
                return SingleSwitchRowKt.singleSwitchRow$lambda$4(text, checked, onCheckedChange, finalModifier, changed, defaultMask, (k_2) stack, ((Integer) dynamic).intValue());
            });
        }
    }

    /**
     * Passes the inverse of the shown state, the same value a tap on the switch itself reports.
     */
    private static final F_2 singleSwitchRow$lambda$2$lambda$1(l_2 onCheckedChange, boolean checked) {
        onCheckedChange.o(Boolean.valueOf(!checked));
        return F_2.a;
    }

    private static final F_2 singleSwitchRow$lambda$4(String text, boolean checked, l_2 onCheckedChange, m0.l_2 modifier, int changed, int defaultMask, k_2 stack, int dynamic) {
        singleSwitchRow(text, checked, onCheckedChange, modifier, stack, L0_2.a(changed | 1), defaultMask);
        return F_2.a;
    }
}
