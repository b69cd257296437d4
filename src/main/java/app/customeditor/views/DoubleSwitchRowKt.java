package app.customeditor.views;

import C.K_2;
import C.M_2;
import C.c_2;

import J0.E_2;

import V.s0_2;
import V.t0_2;
import V.y0_2;

import V0.S_2;

import Z.F1_2;
import Z.L0_2;
import Z.X0_2;
import Z.h_2;
import Z.k_2;
import Z.n_2;
import Z.x_2;

import androidx.compose.foundation.d_2;
import androidx.compose.foundation.layout.m_2;
import androidx.compose.material3.SwitchKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.compose.e_2;

public abstract class DoubleSwitchRowKt {

    /**
     * Lays out a clickable row holding two stacked texts and a switch. A tap on the row reports
     * the negated checked value through onCheckedChange.
     */
    public static final void DoubleSwitchRow(String text, String text2, final boolean checked, final Function1 onCheckedChange, m0.l_2 modifier, k_2 composer, final int changed, final int defaults) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(text2, "text2");
        Intrinsics.checkNotNullParameter(onCheckedChange, "onCheckedChange");
        k_2 restartComposer = composer.r(1294441005);
        // Collect which arguments changed so the body can be skipped when nothing did.
        int dirty = changed;
        // Each parameter owns a three-bit slot: text 6, text2 48, checked 384, onCheckedChange
        // 3072 and modifier 24576. A set bit in defaults marks an omitted argument, so its slot is
        // filled with both bits without comparing anything.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.S(text) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= restartComposer.S(text2) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= restartComposer.d(checked) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= restartComposer.m(onCheckedChange) ? 2048 : 1024;
        }
        m0.l_2 modifier2 = modifier;
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= restartComposer.S(modifier) ? 16384 : 8192;
        }
        // 9363 keeps bit 0 and the low bit of every slot. 9362 (2+16+128+1024+8192) means every
        // slot reported the lower, unchanged value and bit 0 is clear. The body may be skipped
        // only in that case.
        if ((dirty & 9363) != 9362 || !restartComposer.u()) {
            // An omitted modifier falls back to the empty modifier here, after the skip check, so
            // the restart lambda captures the resolved value.
            modifier2 = (defaults & 16) != 0 ? m0.l_2.a_5 : modifier;
            if (n_2.H()) {
                n_2.P(1294441005, dirty, -1, "com.obraria.musiciankit.customeditor.views.DoubleSwitchRow (DoubleSwitchRow.kt:27)");
            }
            e_2.a_2 alignment = e_2.a;
            e_2.c_2 verticalAlignment = alignment.l();
            restartComposer.T(-1633490746);
            // The cached click lambda captures checked and onCheckedChange. It is rebuilt when
            // either slot reads changed (256 or 2048). Otherwise a tap would invert a stale
            // checked value.
            boolean invalid = ((dirty & 896) == 256) | ((dirty & 7168) == 2048);
            Object onRowClick = restartComposer.h();
            if (invalid || onRowClick == k_2.a.a()) {
                onRowClick = new Function0() {
                    @Override
                    public final Object invoke() {
                        return DoubleSwitchRowKt.toggleChecked(onCheckedChange, checked);
                    }
                };
                restartComposer.K(onRowClick);
            }
            restartComposer.J();
            m0.l_2 clickableModifier = d_2.f(modifier2, false, null, null, (Function0) onRowClick, 7, null);
            c_2 arrangement = c_2.a;
            E_2 rowMeasurePolicy = K_2.b(arrangement.d(), verticalAlignment, restartComposer, 48);
            int rowKeyHash = h_2.a(restartComposer, 0);
            x_2 rowLocalMap = restartComposer.G();
            m0.l_2 rowModifier = m0.k_2.e(restartComposer, clickableModifier);
            L0.g_2.a_2 companion = L0.g_2.b_5;
            Function0 rowConstructor = companion.a();
            if (restartComposer.w() == null) {
                h_2.c();
            }
            restartComposer.t();
            if (restartComposer.n()) {
                restartComposer.o(rowConstructor);
            } else {
                restartComposer.I();
            }
            k_2 rowUpdater = F1_2.a(restartComposer);
            F1_2.b(rowUpdater, rowMeasurePolicy, companion.c());
            F1_2.b(rowUpdater, rowLocalMap, companion.e());
            Function2 rowSetKeyHash = companion.b();
            if (rowUpdater.n() || !Intrinsics.areEqual(rowUpdater.h(), Integer.valueOf(rowKeyHash))) {
                rowUpdater.K(Integer.valueOf(rowKeyHash));
                rowUpdater.C(Integer.valueOf(rowKeyHash), rowSetKeyHash);
            }
            F1_2.b(rowUpdater, rowModifier, companion.d());
            M_2 rowScope = C.N_2.a;
            // The column and the switch both use these values, so changing one moves the spacing
            // of both.
            float horizontalPadding = 16;
            float verticalPadding = 12;
            m0.l_2 paddedModifier = m_2.m(rowScope.a(m0.l_2.a_5, 1.0f, true), i1.h_2.m(horizontalPadding), i1.h_2.m(verticalPadding), 0.0f, i1.h_2.m(verticalPadding), 4, null);
            E_2 columnMeasurePolicy = C.h_2.a(arrangement.e(), alignment.k(), restartComposer, 0);
            int columnKeyHash = h_2.a(restartComposer, 0);
            x_2 columnLocalMap = restartComposer.G();
            m0.l_2 columnModifier = m0.k_2.e(restartComposer, paddedModifier);
            L0.g_2.a_2 companion2 = L0.g_2.b_5;
            Function0 columnConstructor = companion2.a();
            if (restartComposer.w() == null) {
                h_2.c();
            }
            restartComposer.t();
            if (restartComposer.n()) {
                restartComposer.o(columnConstructor);
            } else {
                restartComposer.I();
            }
            k_2 columnUpdater = F1_2.a(restartComposer);
            F1_2.b(columnUpdater, columnMeasurePolicy, companion2.c());
            F1_2.b(columnUpdater, columnLocalMap, companion2.e());
            Function2 columnSetKeyHash = companion2.b();
            if (columnUpdater.n() || !Intrinsics.areEqual(columnUpdater.h(), Integer.valueOf(columnKeyHash))) {
                columnUpdater.K(Integer.valueOf(columnKeyHash));
                columnUpdater.C(Integer.valueOf(columnKeyHash), columnSetKeyHash);
            }
            F1_2.b(columnUpdater, columnModifier, companion2.d());
            C.k_2 columnScope = C.k_2.a;
            V.O_2 materialTheme = V.O_2.a;
            int themeFlags = V.O_2.b;
            // Text is the first argument of this call as well, so dirty & 14 passes its slot on
            // unshifted.
            y0_2.b(text, null, materialTheme.a(restartComposer, themeFlags).B(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, restartComposer, dirty & 14, 0, 131066);
            S_2 secondaryStyle = materialTheme.c(restartComposer, themeFlags).b();
            long secondaryColor = materialTheme.a(restartComposer, themeFlags).C();
            Z0.p_2 secondaryDecoration = Z0.p_2.x.d();
            int shiftedBy3 = dirty >> 3;
            // Shifting right by 3 moves text2's slot into the first position: 32 >> 3 = 4. The
            // call's own argument order depends on this.
            y0_2.b(text2, null, secondaryColor, 0L, null, secondaryDecoration, null, 0L, null, null, 0L, 0, false, 0, 0, null, secondaryStyle, restartComposer, (shiftedBy3 & 14) | 196608, 0, 65498);
            restartComposer.Q();
            s0_2 switchColors = t0_2.a.b(0L, materialTheme.a(restartComposer, themeFlags).I(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, restartComposer, 0, t0_2.c << 18, 65533);
            int shiftedBy6 = dirty >> 6;
            // Shifting right by 6 moves checked into the first slot (256 >> 6 = 4) and
            // onCheckedChange into the second (2048 >> 6 = 32). This matches Switch's argument
            // order.
            SwitchKt.Switch(checked, onCheckedChange, m_2.m(m0.l_2.a_5, 0.0f, 0.0f, i1.h_2.m(horizontalPadding), 0.0f, 11, null), null, false, switchColors, null, restartComposer, (shiftedBy6 & 14) | 384 | (shiftedBy6 & 112), 88);
            restartComposer.Q();
            if (n_2.H()) {
                n_2.O();
            }
        } else {
            restartComposer.A();
        }
        X0_2 scope = restartComposer.z();
        if (scope != null) {
            final m0.l_2 modifier3 = modifier2;
            // The restart lambda passes the original changed and defaults rather than dirty. This
            // makes the rerun recompute which arguments differ.
            scope.a(new Function2() {
                @Override
                public final Object invoke(Object scopeComposer, Object scopeChanged) {
                    return DoubleSwitchRowKt.restartDoubleSwitchRow(text, text2, checked, onCheckedChange, modifier3, changed, defaults, (k_2) scopeComposer, ((Integer) scopeChanged).intValue());
                }
            });
        }
    }

    private static final Unit toggleChecked(Function1 onCheckedChange, boolean checked) {
        onCheckedChange.invoke(Boolean.valueOf(!checked));
        return Unit.INSTANCE;
    }

    // Re-runs the row with the same arguments when its recompose scope is invalidated.
    private static final Unit restartDoubleSwitchRow(String text, String text2, boolean checked, Function1 onCheckedChange, m0.l_2 modifier, int changed, int defaults, k_2 composer, int scopeChanged) {
        DoubleSwitchRow(text, text2, checked, onCheckedChange, modifier, composer, L0_2.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
